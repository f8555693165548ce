package unnamed

/**
 * Disables the stock Android browser through Knox ApplicationPolicy when [enabled] is true,
 * enables it otherwise.
 */
internal class AndroidBrowserToggle(
    private val deviceManagerProvider: DeviceManagerHolder,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(enabled: Boolean, unusedFlag: Boolean) {
        // A null manager or policy makes either branch a no-op.
        val dpm = deviceManagerProvider.enterpriseDeviceManager
        // The sense is inverted: true disables the browser, false enables it.
        if (enabled) {
            dpm?.applicationPolicy?.disableAndroidBrowser()
        } else {
            dpm?.applicationPolicy?.enableAndroidBrowser()
        }
    }
}
