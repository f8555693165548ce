package ru.nortezo.mcc.device

import android.app.Notification
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Looper
import com.samsung.android.knox.EnterpriseDeviceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.R
import ru.nortezo.mcc.device.framework.encryption.receiver.EncryptionReceiver
import unnamed.EncryptionStatePreferences
import unnamed.Injector

/**
 * J58: a required but missing internal storage encryption posts the encryption notification (titled "required"); its
 * action reaches EncryptionReceiver, which opens the platform's encryption screen and checks again (an action without
 * its extras opens nothing).
 * Once the storage is encrypted, the check cancels the notification.
 */
@RunWith(RobolectricTestRunner::class)
class EncryptionReceiverTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun encryptionPromptOpensTheEncryptionScreen() {
        val manager = Injector.encryptionComponent.getEncryptionStateHandler()
        val security = EnterpriseDeviceManager.getInstance(context).deviceSecurityPolicy
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

        // the restrictions policy requests the internal storage encrypted
        EncryptionStatePreferences.Instance.saveRequestedState("true")
        manager.checkEncryptionStatus(0)
        assertTrue(security.getRequireDeviceEncryption(AdminReceiver.getAdminComponent(context)))
        val prompt = notifications.getNotification(50)
        assertEquals(context.getString(R.string.notification_encryption_required), prompt.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())

        prompt.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DevicePolicyManager.ACTION_START_ENCRYPTION, shadowOf(context).nextStartedActivity.action)
        assertTrue(notifications.getNotification(50) != null)

        // the mistake: an action without its extras opens nothing, it only checks again
        EncryptionReceiver().onReceive(context, Intent())
        assertNull(shadowOf(context).nextStartedActivity)

        // the user encrypted the storage: the action's check finds it as required
        security.encryptStorage(true)
        EncryptionReceiver().onReceive(context, Intent())
        assertNull(notifications.getNotification(50))
    }
}
