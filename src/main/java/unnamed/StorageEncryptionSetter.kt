/*
 * Turns device storage encryption on or off through the admin component and starts the system
 * encryption screen when encryption is newly requested but not yet active.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Intent

class StorageEncryptionSetter(private val receiver: Any?) : Function2<Boolean, Boolean, Unit> {

	override fun invoke(p1: Boolean, p2: Boolean) {
		val enabled = p1
		val receiver = receiver as ManagedPolicyProvider
		val storageEncryptionStatus = receiver.getDevicePolicyManager().storageEncryptionStatus
		// If the device cannot encrypt, the method returns before any policy write.
		if (storageEncryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED) {
			return
		}
		receiver.getDevicePolicyManager().setStorageEncryption(receiver.getAdminComponent(), enabled)
		// Uses the status read before the write. For example, enabled true with status INACTIVE
		// launches the activity, and NEW_TASK is required when starting it from a non-Activity
		// context.
		if (enabled && storageEncryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE) {
			val intent = Intent("android.app.action.START_ENCRYPTION")
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			receiver.context.startActivity(intent)
		}
	}

}
