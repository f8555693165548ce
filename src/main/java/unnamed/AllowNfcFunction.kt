/*
 * Applies the first flag to NFC state-change permission. When disallowing, it switches NFC off
 * before blocking changes. The second flag is unused.
 */
package unnamed

class AllowNfcFunction(
    private val deviceManagerHolder: DeviceManagerHolder,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(
        p1: Boolean,
        p2: Boolean,
    ) {
        val policy = deviceManagerHolder.enterpriseDeviceManager?.nfcPolicy

        if (!p1) {
            policy?.startNFC(false)
        }

        policy?.allowNFCStateChange(p1)
    }
}
