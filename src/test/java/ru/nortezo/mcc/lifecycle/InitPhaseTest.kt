package ru.nortezo.mcc.lifecycle

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import com.google.gson.JsonParser
import mdmserver.ManagementHttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.grayscreen.presentation.view.LifecyclePhaseForegroundService
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.until
import ru.nortezo.mcc.useMdmServer
import unnamed.Injector
import unnamed.MonitorEvent

/**
 * The init phase (MonitorStartupTask, after enrolment or compliance) behind the gray screen (the Knox steps, default
 * protection and Wi-Fi auto-connect, refused: no Knox licence): installation time kept, the "monitor installed"
 * event sent to the MDM server, then the Control phase.
 */
@RunWith(RobolectricTestRunner::class)
class InitPhaseTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun initEnablesProtectionSendsInstalledEventThenControl() {
        HostKeyStores.install()
        val admin = ComponentName(app, AdminReceiver::class.java)
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).apply { setActiveAdmin(admin); setDeviceOwner(admin) }
        ManagementHttpServer().use { server ->
            useMdmServer(server)
            val phase = Injector.lifecyclePhaseComponent.getPhaseRepository()
            try {
                Injector.eventBus.post(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Init))
                // launched in the background: the caption service runs the session; stopped, the phase ends in Control
                var caption: Intent? = null
                until(seconds = 25) { caption = shadowOf(app).nextStartedService; caption?.component?.className == LifecyclePhaseForegroundService::class.java.name }
                val service = Robolectric.buildService(LifecyclePhaseForegroundService::class.java, caption).create().startCommand(0, 1)
                until(seconds = 25) { shadowOf(app).nextStoppedService != null }
                service.destroy()
                until(seconds = 25) { phase.phase == MonitorLifecyclePhase.Control }
                fun installed() = server.requests().filter { it.path == "/api/v1/events" }
                    .flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
                    .map { it.asJsonObject["event"].asJsonObject }
                    .filter { it["event_code"].asInt == 3 }
                until(seconds = 25) { installed().isNotEmpty() }
                assertEquals("ru.nortezo.mcc", installed().single()["app"].asJsonObject["uid"].asString)
            } finally {
                Injector.eventsComponent.universalEventQueue.shutdown()
            }
        }
        assertNotNull(Injector.monitorInfoComponent.provisioningStateProvider.get().installationTime)
    }
}
