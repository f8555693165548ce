package ru.nortezo.mcc.inventory

import android.telephony.TelephonyManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.Executors
import mdmserver.ManagementHttpServer
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.commands.CommandFactory
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.monitorservice.MonitorServiceHost
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.Injector

/**
 * The monitor service's start-up step "Device info registered" (RegisterDeviceInfoTaskImpl): the device info report
 * (part 1 of event 105) and the inventory parts reach the MDM server stand-in through the event queue the service
 * started; with no SIM in the device the SIM part (3) is skipped and the others still come. The legacy device info
 * (CommandRegisterDeviceInfo) reaches the socket server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceInfoRegistrationTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)
    private val server = ManagementServer.tls().also { host.connectTo(it) }
    private val mdm = ManagementHttpServer()

    @After
    fun stop() {
        host.stopMonitor()
        server.close()
        mdm.close()
    }

    private fun parts() = mdm.requests().filter { it.path == "/api/v1/events" }
        .flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
        .map { it.asJsonObject["event"].asJsonObject }
        .filter { it["event_code"].asInt == 105 }
        .associate { it["part"].asInt to it["data"].asJsonObject as JsonObject }

    @Test
    fun startUpReportsTheDeviceInfoAndTheInventory() {
        HostKeyStores.install()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        Executors.newSingleThreadExecutor().submit {
            Injector.configurationComponent.getTokenComponent().execute(MdmServerConfig(ServerConnection(mdm.url, emptyList())))
        }.get()

        MonitorService.start(app)
        host.run(MonitorService::class.java)
        host.await("device info registered", 40_000) {
            ShadowLog.getLogsForTag("InitServiceInteractorImpl").any { it.msg == "Device info registered" } &&
                parts().keys.containsAll(listOf(1, 4, 5, 6, 7))
        }
        val parts = parts()
        assertEquals("Android", parts.getValue(1)["Platform"].asString)
        assertTrue("SIM part sent without a SIM: ${parts.keys}", 3 !in parts.keys)
        // the start-up registration also queues the legacy device info command for the socket server
        val registration = server.await(CommandFactory.REGISTER_DEVICE_INFO, false, 20_000)
        assertEquals(listOf("Android", "8.3.0.5"), registration?.strings()?.let { listOf(it[0], it[2]) })
    }
}
