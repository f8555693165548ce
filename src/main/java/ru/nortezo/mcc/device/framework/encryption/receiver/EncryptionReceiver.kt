package ru.nortezo.mcc.device.framework.encryption.receiver

import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import unnamed.AppComponentHolder
import unnamed.EncryptionManager

/**
 * The action of the storage-encryption notification that EncryptionManager posts: "encryption"
 * tells whether the storage is encrypted (so encryption is required when it is not), "type" which storage (0 internal, 1 the storage card).
 * A required encryption opens the platform's encryption screen; the state is then checked again,
 * which cancels the notification once the storage matches the requirement.
 */
class EncryptionReceiver : BroadcastReceiver() {

    lateinit var encryptionStateHandler: EncryptionManager

    override fun onReceive(context: Context, intent: Intent) {
        AppComponentHolder.appComponent().encryptionComponent.injectEncryptionReceiver(this)

        val required = !intent.getBooleanExtra("encryption", true)
        val type = intent.getIntExtra("type", 0)
        if (required) {
            context.startActivity(
                Intent(DevicePolicyManager.ACTION_START_ENCRYPTION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        encryptionStateHandler.checkEncryptionStatus(type)
    }
}
