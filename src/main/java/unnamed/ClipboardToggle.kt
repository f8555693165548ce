package unnamed

/**
 * Enables (true) or disables (false) the clipboard through Knox RestrictionPolicy.
 */
internal class ClipboardToggle(
    private val deviceManagerProvider: DeviceManagerHolder,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(enabled: Boolean, unusedFlag: Boolean) {
        // Does nothing without a device manager; unusedFlag is never read.
        val dpm = deviceManagerProvider.enterpriseDeviceManager ?: return
        dpm.restrictionPolicy?.setClipboardEnabled(enabled)
    }
}
