/*
 * Disables or enables every package in AppPackagesConstants.BROWSER_UIDS through the holder's app
 * state supervisor, depending on the first flag. The second flag is ignored.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppPackagesConstants

internal class BrowserBlockBinding(private val receiver: BluetoothPolicyHolder) : (Boolean, Boolean) -> Unit {
    override operator fun invoke(blockRequested: Boolean, secondParam: Boolean) {
        val owner = this.receiver as BluetoothPolicyHolder
        for (uid in AppPackagesConstants.BROWSER_UIDS) {
            // Each package is handled in its own try, so a failure on one is swallowed and the
            // loop still reaches the rest.
            try {
                if (blockRequested) {
                    owner.getAppStateSupervisor().disableApp(uid, false)
                } else {
                    owner.getAppStateSupervisor().enableApp(uid, false)
                }
            } catch (ignored: Throwable) {}
        }
    }
}
