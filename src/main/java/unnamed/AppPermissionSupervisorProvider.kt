/*
 * Picks one app permission supervisor by handing the owner, Knox and default implementations to
 * the API resolution factory, which chooses among them with the most-suitable strategy.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class AppPermissionSupervisorProvider(
    private val apiResolutionFactory: ApiResolutionFactory,
    private val owenerAppPermissionSupervisor: AppPermissionSupervisorApi,
    private val knoxAppPermissionSupervisor: AppPermissionSupervisorApi,
    private val defaultAppPermissionSupervisor: AppPermissionSupervisorApi,
) : AppPermissionSupervisorFactory {
    override fun get(): AppPermissionSupervisorApi =
        with(apiResolutionFactory) {
            // There is no Zebra variant, so zebraApi is null with Nothing as its type argument,
            // and the default supervisor also serves as the system API.
            resolveWithFallback<AppPermissionSupervisorApi, AppPermissionSupervisorApi, AppPermissionSupervisorApi, Nothing, AppPermissionSupervisorApi, AppPermissionSupervisorApi>(
                ownerApi = owenerAppPermissionSupervisor,

                knoxApi = knoxAppPermissionSupervisor,
                zebraApi = null,

                systemApi = defaultAppPermissionSupervisor,
                defaultApi = defaultAppPermissionSupervisor,

                apiResolutionStrategy = FrameworkApiResolutionStrategy.MOST_SUITABLE,
            )
        }
}
