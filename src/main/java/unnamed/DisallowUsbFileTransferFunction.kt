/*
 * Blocks or unblocks USB file transfer by disabling or enabling each app in
 * USB_FILE_TRANSFER_UIDS, then setting flags 2 (block) or 1 (unblock) on each component in
 * USB_FILE_TRANSFER_COMPONENTS.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppPackagesConstants

class DisallowUsbFileTransferFunction(private val policy: BluetoothPolicyHolder) : ((Boolean, Boolean) -> Unit) {
    override fun invoke(block: Boolean, skip: Boolean) {
        // Each entry is tried on its own and any Throwable is ignored, so one failing app or
        // component does not stop the rest.
        for (uid in AppPackagesConstants.USB_FILE_TRANSFER_UIDS) {
            try {
                if (block) {
                    policy.getAppStateSupervisor().disableApp(uid, false)
                } else {
                    policy.getAppStateSupervisor().enableApp(uid, false)
                }
            } catch (e: Throwable) {
                // no-op
            }
        }

        for (name in AppPackagesConstants.USB_FILE_TRANSFER_COMPONENTS) {
            try {
                if (block) {
                    policy.componentStateSupervisor.setComponentFlags(name, 2)
                } else {
                    policy.componentStateSupervisor.setComponentFlags(name, 1)
                }
            } catch (e: Throwable) {
                // no-op
            }
        }
    }
}
