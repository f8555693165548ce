package unnamed

/** The Knox container's app installation and removal modes; null when the container cannot be read. */
interface ContainerAppManagementRestrictionPolicy {
    fun setAppInstallationAllowed(value: Boolean?)

    fun setAppUninstallationAllowed(value: Boolean?)

    fun isAppUninstallationAllowed(): Boolean?

    fun isAppInstallationAllowed(): Boolean?

    fun isMoveAppsToContainerAllowed(): Boolean?
}
