package unnamed

/** The permissions component as the commands component reads it: the background check of the user's permissions. */
fun interface HandlerModule {
    fun getStartUserDependedPermissionsPollingUseCase(): StartUserDependedPermissionsPollingUseCase
}
