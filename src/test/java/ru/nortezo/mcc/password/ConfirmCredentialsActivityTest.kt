package ru.nortezo.mcc.password

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.password.presentation.view.ConfirmCredentialsActivity
import ru.nortezo.mcc.until
import unnamed.ConfirmCredentialsBusEvent
import unnamed.Injector

/**
 * ConfirmCredentialsActivity as provisioning starts it (the app's token activator, Injector's provisioning graph): on a device owner with a
 * device password the reset password token is set and ConfirmCredentialsActivity asks for the credentials; the prompt's
 * answer comes back on the bus and ends the activation, a cancel as its failure. A token already active asks nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmCredentialsActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
    private val admin = AdminReceiver.getAdminComponent(app)
    private val activator get() = Injector.provisioningComponent.settingsMenuBinding.get()

    @Before
    fun deviceOwnerWithPassword() {
        HostKeyStores.install() // the token is kept encrypted with a keystore key
        shadowOf(dpm).setActiveAdmin(admin)
        shadowOf(dpm).setDeviceOwner(admin)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
    }

    private fun confirmations(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }
        .filter { it.component?.className == ConfirmCredentialsActivity::class.java.name }.toList()

    /** The events posted and the activation's error (null when it ends as a success). */
    private fun activate(answer: () -> Unit): Pair<List<Any>, Throwable?> {
        val events = Injector.eventBus.observe().ofType(ConfirmCredentialsBusEvent::class.java).test()
        val activation = CoroutineScope(Dispatchers.IO).async { activator.activate(false) }
        var intent: Intent? = null
        until { intent = confirmations().firstOrNull(); intent != null }
        assertTrue(intent!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val activity = Robolectric.buildActivity(ConfirmCredentialsActivity::class.java, intent).setup().get()

        answer()
        shadowOf(Looper.getMainLooper()).idle()
        val outcome = runCatching { runBlocking { withTimeout(10_000) { activation.await() } } }
        assertTrue(activity.isFinishing)
        return events.values() to outcome.exceptionOrNull()
    }

    @Test
    fun confirmedCredentialsPostSuccessAndAnActiveTokenAsksNothing() {
        val (events, error) = activate { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
        assertEquals(listOf(ConfirmCredentialsBusEvent.Success), events)
        assertEquals(null, error)

        shadowOf(dpm).activateResetToken(admin) // the user's confirmation made the token active
        runBlocking { withTimeout(10_000) { activator.activate(false) } }
        assertEquals(emptyList<Intent>(), confirmations())
    }

    @Test
    fun cancelledPromptPostsFailureAndFailsTheActivation() {
        val (events, error) = activate {
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")
        }
        assertEquals(1, events.size)
        // the posted error (stack trace recovery may hand over a copy of it)
        val posted = (events[0] as ConfirmCredentialsBusEvent.Failure).th
        assertEquals(posted.javaClass to posted.message, error?.javaClass to error?.message)
    }
}
