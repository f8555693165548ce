package ru.nortezo.mcc.knoxlicense

import android.app.NotificationManager
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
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
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.Injector

/**
 * The licence observer the monitor service starts (Injector.knoxLicenseEventHandler): the stand-in's refusals
 * go to the server as licence events, the Knox privilege part is sent again, and the user gets the licence notice.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class KnoxLicenseObserverTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun refused(call: suspend () -> Unit) {
        GlobalScope.launch(Dispatchers.Unconfined) { runCatching { call() } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun refusedLicenceReportedAndNoticed() {
        val sent = mutableListOf<UniversalEvent>()
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, channel: ServerType) { sent += event }
        }
        Injector.knoxLicenseEventHandler.startObserving()
        val api = Injector.knoxLicenseApi

        refused { api.activateKpe("KPE-KEY") }
        // nothing was activated: the refused deactivation only sends the privilege part again
        refused { api.deactivateKpe("KPE-KEY") }
        refused { api.activateLegacyLicense("ELM-KEY") }

        assertEquals(
            listOf(ErrorCodes.errLicenseInvalidLicense, ErrorCodes.errLicenseInvalidLicense),
            sent.filterIsInstance<EventKnoxLicenseActivationError>().map { it.error_code }
        )
        assertEquals(2, sent.count { it is EventDeviceInfo })
        val notices = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        val text = context.getString(R.string.notification_error_invalid_license)
        assertEquals(true, notices.any { it.extras.getCharSequence("android.text")?.toString() == text })
    }
}
