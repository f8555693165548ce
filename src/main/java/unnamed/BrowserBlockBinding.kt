package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.nortezo.mcc.applications.model.AppPackagesConstants

internal class BrowserBlockBinding(owner: BluetoothPolicyHolder) : FunctionReferenceImpl(
    2,
    owner,
    BluetoothPolicyHolder::class.java,
    "disallowEmbeddedBrowsers",
    "disallowEmbeddedBrowsers(ZZ)V",
    0
), (Boolean, Boolean) -> Unit {
    /**
     * Only blockRequested is read; secondParam has no effect on what happens.
     */
    override operator fun invoke(blockRequested: Boolean, secondParam: Boolean) {
        val owner = this.receiver as BluetoothPolicyHolder
        // Each uid is handled on its own, so one failure does not stop the rest.
        for (uid in AppPackagesConstants.BROWSER_UIDS) {
            try {
                if (blockRequested) {
                    owner.appStateSupervisor.blockApp(uid)
                } else {
                    owner.appStateSupervisor.unblockApp(uid)
                }
            } catch (ignored: Throwable) {}
        }
    }
}
