package unnamed

/**
 * Permits every install and ignores results, so it keeps no state.
 */
internal class AllowAllInstallPolicy : InstallPolicy {

    override fun isInstallAllowed(uid: String, container: Boolean): Boolean = true

    override fun onInstallResult(uid: String, container: Boolean, result: Boolean) {}
}
