package unnamed

/**
 * Starts the background check of the user's permissions (one of the monitor service's init steps).
 */
interface StartUserDependedPermissionsPollingTask {

    fun run()
}
