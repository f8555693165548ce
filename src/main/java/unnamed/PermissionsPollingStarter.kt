/*
 * A task that starts user-dependent permissions polling through the use case, passing a delay of
 * 0.
 */
package unnamed

class PermissionsPollingStarter(
    private val startUserDependedPermissionsPollingUseCase: StartUserDependedPermissionsPollingUseCase,
) : StartUserDependedPermissionsPollingTask {

    override fun run() = startUserDependedPermissionsPollingUseCase.applyPermissionsDelay(0)
}
