package unnamed

/** Lifts the app-management restrictions of the device or the container while an install or uninstall runs. */
interface AppsManagementRestrictionsPolicy {
    fun onInstallStarted(container: Boolean)

    fun onInstallFinished(container: Boolean)

    fun lockContainer(container: Boolean)

    fun unlockContainer(container: Boolean)
}
