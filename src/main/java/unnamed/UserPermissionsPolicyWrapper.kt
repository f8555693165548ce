package unnamed

class UserPermissionsPolicyWrapper(private val userDependedPermissionsPolicy: Scheduler) : StartUserDependedPermissionsPollingUseCase {
    /**
     * The delay is in milliseconds, as its callers give it and schedule reads it, and is passed on unchanged.
     */
    override fun applyPermissionsDelay(initialDelaySeconds: Long) {
        userDependedPermissionsPolicy.schedule(initialDelaySeconds)
    }
}
