package unnamed

class UserPermissionsPolicyWrapper(private val userDependedPermissionsPolicy: Scheduler) : StartUserDependedPermissionsPollingUseCase {
    /**
     * The delay is in seconds and is passed to schedule unchanged.
     */
    override fun applyPermissionsDelay(initialDelaySeconds: Long) {
        userDependedPermissionsPolicy.schedule(initialDelaySeconds)
    }
}
