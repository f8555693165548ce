package ru.nortezo.mcc.knoxlicense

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
import ru.nortezo.mcc.knoxlicense.model.KnoxLicenseStatusException
import ru.nortezo.mcc.knoxlicense.model.KpeLicenseActivationException
import ru.nortezo.mcc.knoxlicense.model.KpeLicenseDeactivationException
import ru.nortezo.mcc.knoxlicense.model.LegacyLicenseActivationException
import unnamed.Injector
import unnamed.KnoxLicenseServiceImpl

/**
 * J40: the Knox stand-in refuses every licence; its result broadcasts reach the manifest's
 * KnoxLicenseReceiver, which logs them and hands the refusal to the waiting licence call.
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
        val api = KnoxLicenseServiceImpl(context, Injector.infoComponent.getKnoxInfo())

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
    }
}
