/*
 * Sets the Knox application uninstallation mode: true passes 0 and false passes 1, while the
 * second argument is ignored.
 */
package unnamed

/**
 * Включает запрет удаления приложений.
 */
class AppUninstallationToggle(private val dpHolder: DevicePolicyHolder) : (Boolean, Boolean) -> Unit {
    override fun invoke(enable: Boolean, isRequiredByCoroutine: Boolean) {
        dpHolder.knoxContainerManager().applicationPolicy.setApplicationUninstallationMode(if (enable) 0 else 1)
    }
}
