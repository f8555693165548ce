package ru.nortezo.mcc.device

import android.app.NotificationManager
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.EncryptionStatePreferences
import unnamed.Injector

/**
 * The encryption check (EncryptionManager) reads the storage state and the requirement from Knox. The stand-in's
 * Knox has no licence and refuses them (SecurityException, which the check does not catch), so a required but missing
 * internal storage encryption posts no encryption notification, and EncryptionReceiver, which that notification's
 * action reaches, is not reached.
 */
@RunWith(RobolectricTestRunner::class)
class EncryptionReceiverTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun encryptionCheckIsRefusedByKnox() {
        val manager = Injector.encryptionComponent.getEncryptionStateHandler()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

        // the restrictions policy requests the internal storage encrypted
        EncryptionStatePreferences.Instance.saveRequestedState("true")
        val refused = runCatching { manager.checkEncryptionStatus(0) }.exceptionOrNull()
        assertTrue("$refused", refused is SecurityException)
        assertNull(notifications.getNotification(50))
    }
}
