package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class AppPermissionSupervisorProvider(
    private val apiResolutionFactory: ApiResolutionFactory,
    private val owenerAppPermissionSupervisor: OwnerPermissionSupervisor,
    private val knoxAppPermissionSupervisor: KnoxPermissionSupervisor,
    private val defaultAppPermissionSupervisor: DefaultPermissionSupervisor,
) : AppPermissionSupervisorProviderInterface {
    /**
     * The default supervisor is passed both as the default and as the fallback for the
     * MOST_SUITABLE strategy.
     */
    override fun get(): OwnerPermissionSupervisor =
        with(apiResolutionFactory) {
            resolve(
                owner = owenerAppPermissionSupervisor,

                knox = knoxAppPermissionSupervisor,

                default = defaultAppPermissionSupervisor,
                fallback = defaultAppPermissionSupervisor,

                strategy = FrameworkApiResolutionStrategy.MOST_SUITABLE,
            )
        }
}
