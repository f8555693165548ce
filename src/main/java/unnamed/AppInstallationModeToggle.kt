/*
 * Sets the device's application installation mode from the first flag (true gives mode 0, false
 * gives mode 1). The second flag is ignored, and nothing happens if the manager or its policy is
 * null.
 */
package unnamed

class AppInstallationModeToggle(
    private val deviceManagerHolder: DeviceManagerHolder
) : (Boolean, Boolean) -> Unit {

    override fun invoke(
        isBlockInstallProcessing: Boolean,
        @Suppress("UNUSED_PARAMETER") forceRestart: Boolean
    ) {
        deviceManagerHolder
            .enterpriseDeviceManager
            ?.applicationPolicy
            ?.setApplicationInstallationMode(
                if (isBlockInstallProcessing) {
                    0
                } else {
                    1
                }
            )
    }
}
