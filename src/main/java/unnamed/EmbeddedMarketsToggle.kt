/*
 * Enables or disables every app listed in EMBEDDED_MARKETS_UIDS through the holder's app state
 * supervisor. runCatching swallows a failure on one app, so the loop still reaches the rest.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppPackagesConstants

class EmbeddedMarketsToggle(
    private val receiver: BluetoothPolicyHolder,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(
        value: Boolean,
        container: Boolean,
    ) {
        for (uid in AppPackagesConstants.EMBEDDED_MARKETS_UIDS) {
            runCatching {
                if (value) {
                    receiver.getAppStateSupervisor().enableApp(uid, false)
                } else {
                    receiver.getAppStateSupervisor().disableApp(uid, false)
                }
            }
        }
    }
}
