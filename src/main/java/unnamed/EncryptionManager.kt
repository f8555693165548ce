/*
 * Keeps storage encryption in line with a required value. checkEncryptionStatus compares the value
 * held by encryptionInternal for internal storage (type 0), or by externalEncryption for external
 * storage (type 1), against the Knox device security policy. On a mismatch it shows a
 * notification, writes the requirement to the policy and rechecks after an hour. When the value is
 * UNDEFINED or already matches, the pending recheck and the notification for that type are
 * cleared. enforcePasswordPolicy is a separate check that throws when the password or the device
 * lock falls short.
 */
package unnamed

import android.app.KeyguardManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.devicesecurity.DeviceSecurityPolicy
import java.util.Timer
import java.util.TimerTask
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.R
import ru.nortezo.mcc.device.framework.encryption.receiver.EncryptionReceiver

class EncryptionManager(private val context: Context, override val knoxInfo: KnoxInfo) : DeviceEncryptionManager {
    private val devicePolicyManager = AdminReceiver.getDevicePolicyManager(context)
    val adminComponent = AdminReceiver.getAdminComponent(context)
    private var enterpriseDeviceManager: EnterpriseDeviceManager? = null
    /**
     * Assigned only when Knox is supported; reading it otherwise throws
     * UninitializedPropertyAccessException, so checkEncryptionStatus needs Knox support.
     */
    private lateinit var deviceSecurityPolicy: DeviceSecurityPolicy
    /**
     * One pending recheck timer per storage type, indexed by type 0 or 1; scheduling any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    private val timers = arrayOf<Timer?>(null, null)

    init {
        if (knoxInfo.isSupported) {
            enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
            deviceSecurityPolicy = enterpriseDeviceManager!!.deviceSecurityPolicy
        }
    }

    fun enforcePasswordPolicy(component: ComponentName) {
        // The checks run in order: sufficiency, then quality, then device lock. The first failure
        // throws IllegalStateException.
        if (!devicePolicyManager.isActivePasswordSufficient) {
            throw IllegalStateException("Active password is not sufficient")
        }
        val passwordQuality = devicePolicyManager.getPasswordQuality(component)
        // Qualities below 327680 (65536 * 5) are rejected.
        if (passwordQuality < 65536 * 5) {
            throw IllegalStateException(
                "Password quality ($passwordQuality) is lower than alphanumeric"
            )
        }
        // isDeviceSecure exists only from API 23, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val keyguardManager =
                context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (!keyguardManager.isDeviceSecure) {
                throw IllegalStateException("Device is not secure")
            }
        }
    }

    fun showEncryptionNotification(encrypted: Boolean, type: Int) {
        var title = ""
        var text = ""
        // One channel per storage type, e.g. "Encryption 1" for external storage.
        val channelId = "Encryption $type"
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating one again with the same ID does not add a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                context.getString(R.string.notification_channel),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.setSound(null, null)
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
        val intent = Intent(context, EncryptionReceiver::class.java)
        intent.action = "action"
        intent.putExtra("encryption", encrypted)
        intent.putExtra("type", type)
        // The request code is the type, so the two storage types keep separate pending intents.
        // FLAG_UPDATE_CURRENT refreshes the extras when the same type is reused. FLAG_IMMUTABLE is
        // only added from API 23.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            type,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        // 0 is the internal storage, 1 the external storage card
        when (type) {
            // A notification is only shown on a mismatch, so encrypted=true means encryption is no
            // longer required, which selects the unrequired title.
            0 -> {
                title = context.getString(
                    if (encrypted) R.string.notification_encryption_unrequired else R.string.notification_encryption_required
                )
                text = context.getString(R.string.notification_encryption_message)
            }

            1 -> {
                title = context.getString(
                    if (encrypted) R.string.notification_encryption_external_unrequired else R.string.notification_encryption_external_required
                )
                text = context.getString(R.string.notification_encryption_external_message)
            }
        }
        val notification = NotificationManagerCompat.from(context)
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setContentText(text)
        builder.setSmallIcon(R.drawable.ic_notification)
        val bigTextStyle = NotificationCompat.BigTextStyle()
        // The title is shown through the expanded big-text style rather than setContentTitle.
        bigTextStyle.bigText(title)
        builder.setStyle(bigTextStyle)
        builder.setContentIntent(pendingIntent)
        // 0 is the default notification priority.
        builder.setPriority(0)
        builder.setAutoCancel(true)
        // Notification id is 50 plus the storage type
        notification.notify(50 + type, builder.build())
    }

    override fun checkEncryptionStatus(type: Int) {
        when (type) {
            0 -> {
                val encryption = encryptionInternal
                // Only the exact string "true" counts as required; any other value reads as false.
                val required = encryption.get() == "true"
                val encrypted = deviceSecurityPolicy.isInternalStorageEncrypted
                val requiredState = deviceSecurityPolicy.getRequireDeviceEncryption(adminComponent)
                MonitorLogger.instance.info(
                    "EncryptionManager", "[update] 3600000"
                            + " encryptionInternal=" + encryption.get() + " encryptedInternal=" + encrypted
                            + " requiredInternal=" + requiredState
                )
                // Example: value "false" with encrypted storage gives required=false and
                // encrypted=true, a mismatch. The user is then notified, a recheck is scheduled in
                // an hour and the policy requirement is set to false.
                if ((encryption.get() != "UNDEFINED") && (required != encrypted)) {
                    showEncryptionNotification(encrypted, type)
                    scheduleEncryptionCheck(type)
                    deviceSecurityPolicy.setRequireDeviceEncryption(adminComponent, required)
                } else {
                    // Cancels the pending recheck and removes notification 50 + type, which is 50
                    // for internal storage.
                    timers[type]?.cancel()
                    timers[type] = null
                    NotificationManagerCompat.from(context).cancel(50 + type)
                }
            }

            1 -> {
                val encryption = externalEncryption
                val required = encryption.get() == "true"
                val encrypted = deviceSecurityPolicy.isExternalStorageEncrypted
                val requiredState = deviceSecurityPolicy.getRequireStorageCardEncryption(
                    adminComponent
                )
                MonitorLogger.instance.info(
                    "EncryptionManager", "[update] 3600000"
                            + " encryptionExternal=" + encryption.get() + " encryptedExternal=" + encrypted
                            + " requiredExternal=" + requiredState
                )
                // Same rule as for internal storage, using the storage-card requirement and
                // notification 51.
                if ((encryption.get() != "UNDEFINED") && (required != encrypted)) {
                    showEncryptionNotification(encrypted, type)
                    scheduleEncryptionCheck(type)
                    deviceSecurityPolicy.setRequireStorageCardEncryption(adminComponent, required)
                } else {
                    timers[type]?.cancel()
                    timers[type] = null
                    NotificationManagerCompat.from(context).cancel(50 + type)
                }
            }
        }
    }

    fun scheduleEncryptionCheck(type: Int) {
        // Cancelling first keeps at most one timer per type. The task reruns checkEncryptionStatus
        // on the timer's own thread after 3600000 ms (one hour), and that run may schedule another
        // check.
        timers[type]?.cancel()
        timers[type] = Timer()
        timers[type]!!.schedule(object : TimerTask() {
            override fun run() {
                checkEncryptionStatus(type)
            }
        }, 3600000L)
    }
}
