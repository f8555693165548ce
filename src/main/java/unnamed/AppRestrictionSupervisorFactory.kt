package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/** The unknown-sources supervisors of every API the agent may use now (owner first, then Knox). */
interface AppRestrictionSupervisorFactory {
    fun supervisors(): List<AppRestrictionSupervisor>
}

class AppRestrictionSupervisorFactoryImpl(
    private val apiResolutionFactory: FrameworkApiResolver3,
    private val ownerSupervisor: OwnerAppRestrictionSupervisor,
    private val knoxSupervisor: KnoxAppRestrictionSupervisor,
) : AppRestrictionSupervisorFactory {
    /** Without owner or Knox rights there is no supervisor: the user decides on unknown sources. */
    override fun supervisors(): List<AppRestrictionSupervisor> = listOfNotNull(
        apiResolutionFactory.resolve(ownerSupervisor, null, null, null, FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE)
            as AppRestrictionSupervisor?,
        apiResolutionFactory.resolve(null, knoxSupervisor, null, null, FrameworkApiResolutionStrategy.PREFER_KNOX)
            as AppRestrictionSupervisor?,
    )
}
