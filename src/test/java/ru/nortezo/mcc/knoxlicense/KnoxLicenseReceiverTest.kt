package ru.nortezo.mcc.knoxlicense

import android.app.NotificationManager
import android.os.Looper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.R
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.events.domain.model.EventDeviceInfo
import ru.nortezo.mcc.events.domain.model.EventKnoxLicenseActivationError
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.knoxlicense.model.KnoxLicenseStatusException
import ru.nortezo.mcc.knoxlicense.model.KpeLicenseActivationException
import ru.nortezo.mcc.knoxlicense.model.KpeLicenseDeactivationException
import ru.nortezo.mcc.knoxlicense.model.LegacyLicenseActivationException
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.Injector

/**
 * The Knox stand-in refuses every licence; its result broadcasts reach the manifest's
 * KnoxLicenseReceiver, which logs them and hands the refusal to the waiting licence call. The licence observer the
 * monitor service starts (Injector.knoxLicenseEventHandler) sends the refusals to the server as licence events, the
 * Knox privilege part again, and shows the user the licence notice.
 */
@OptIn(ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class KnoxLicenseReceiverTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun failureOf(call: suspend () -> Unit): Throwable? {
        val result = GlobalScope.async(Dispatchers.Unconfined) { runCatching { call() } }
        shadowOf(Looper.getMainLooper()).idle()
        return result.getCompleted().exceptionOrNull()
    }

    @Test
    fun refusedLicenceResultsReachTheCaller() {
        val sent = mutableListOf<UniversalEvent>()
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, channel: ServerType) { sent += event }
        }
        Injector.knoxLicenseEventHandler.startObserving()
        val api = Injector.knoxLicenseApi

        val activation = failureOf { api.activateKpe("KPE-KEY") }
        assertTrue(activation is KpeLicenseActivationException)
        assertEquals("ERROR_INVALID_LICENSE", activation!!.message)
        assertTrue(activation.cause is KnoxLicenseStatusException.Fatal.InvalidLicense)

        // nothing was activated, so deactivation is refused with a recoverable status
        val deactivation = failureOf { api.deactivateKpe("KPE-KEY") }
        assertTrue(deactivation is KpeLicenseDeactivationException)
        assertTrue(deactivation!!.cause is KnoxLicenseStatusException.Recoverable.LicenseActivationNotFound)

        // a legacy refusal carries only the code's name
        val legacy = failureOf { api.activateLegacyLicense("ELM-KEY") }
        assertTrue(legacy is LegacyLicenseActivationException)
        assertEquals("ERROR_INVALID_LICENSE", legacy!!.message)
        assertNull(legacy.cause)

        val log = File(context.getExternalFilesDir(null), "logs/knox/knox_license_receiver.log").readText()
        assertTrue(log, log.contains("Received KPE license status: result type LICENSE_RESULT_TYPE_ACTIVATION, error code ERROR_INVALID_LICENSE, status fail"))
        assertTrue(log, log.contains("Received legacy license status: result type LICENSE_RESULT_TYPE_ACTIVATION, error code ERROR_INVALID_LICENSE"))

        // the observer: both activation refusals reported; the privilege part sent again (the refused deactivation sends only that)
        assertEquals(listOf(ErrorCodes.errLicenseInvalidLicense, ErrorCodes.errLicenseInvalidLicense),
            sent.filterIsInstance<EventKnoxLicenseActivationError>().map { it.error_code })
        assertEquals(2, sent.count { it is EventDeviceInfo })
        val text = context.getString(R.string.notification_error_invalid_license)
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
            .any { it.extras.getCharSequence("android.text")?.toString() == text })
    }
}
