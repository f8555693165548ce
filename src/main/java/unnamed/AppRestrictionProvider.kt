/*
 * Builds the app restriction toggles by handing the owner, Knox and default supervisors to the API
 * resolver and returning its list.
 */
package unnamed

class AppRestrictionProvider(
    private val apiResolutionFactory: FrameworkApiResolver3,
    private val defaultAppRestrictionSupervisor: DefaultAppRestrictionSupervisor,
    private val knoxAppRestrictionSupervisor: KnoxAppRestrictionSupervisor,
    private val ownerAppRestrictionSupervisor: OwnerAppRestrictionSupervisor
) : AppRestrictionsSource {

    override fun getAppRestrictions(): List<Toggleable> {
        // Argument order sets each supervisor's slot: the third slot gets null, and the default
        // supervisor fills both of the last two.
        return apiResolutionFactory.resolveApis(
                ownerAppRestrictionSupervisor,
                knoxAppRestrictionSupervisor,
                null,
                defaultAppRestrictionSupervisor,
                defaultAppRestrictionSupervisor
        )
    }
}
