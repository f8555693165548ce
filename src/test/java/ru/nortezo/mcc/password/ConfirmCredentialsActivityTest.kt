package ru.nortezo.mcc.password

import android.app.Application
import android.content.Intent
import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt
import ru.nortezo.mcc.password.presentation.view.ConfirmCredentialsActivity
import unnamed.AppComponentHolder
import unnamed.ConfirmCredentialsBusEvent
import unnamed.CredentialsConfirmationLauncher

/** J29: the launcher starts ConfirmCredentialsActivity, the device-credential prompt answers, the result comes back on the bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfirmCredentialsActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val bus = AppComponentHolder.instance.eventBus

    private fun confirm(answer: () -> Unit): List<Any> {
        val events = bus.observe().test()
        val confirmation = CoroutineScope(Dispatchers.Unconfined).async {
            CredentialsConfirmationLauncher(app, bus).confirmCredentials()
        }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ConfirmCredentialsActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val activity = Robolectric.buildActivity(ConfirmCredentialsActivity::class.java, intent).setup().get()

        answer()
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { withTimeout(5_000) { confirmation.await() } }
        assertTrue(activity.isFinishing)
        return events.values()
    }

    @Test
    fun confirmedCredentialsPostSuccess() {
        val events = confirm { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
        assertEquals(listOf(ConfirmCredentialsBusEvent.Success), events)
    }

    @Test
    fun cancelledPromptPostsFailure() {
        val events = confirm {
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")
        }
        assertEquals(1, events.size)
        assertTrue(events[0] is ConfirmCredentialsBusEvent.Failure)
    }
}
