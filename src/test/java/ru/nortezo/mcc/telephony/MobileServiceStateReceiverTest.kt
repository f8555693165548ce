package ru.nortezo.mcc.telephony

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.google.gson.JsonParser
import mdmserver.ManagementHttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.useMdmServer
import unnamed.Injector
import org.robolectric.shadows.ShadowLooper
import ru.nortezo.mcc.monitorservice.MonitorServiceHost
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.monitorservice.framework.WatchdogService

/**
 * MobileServiceStateReceiver (the roaming status), registered by the monitor service: when the mobile service
 * comes in, a new SIM is stored and the inventory sent, and the SIM's roaming state reaches the MDM server as the
 * device info's SIM part (105, part 3); a repeated state and a broadcast without extras are ignored; a later change
 * to the home network is reported again.
 */
@RunWith(RobolectricTestRunner::class)
class MobileServiceStateReceiverTest {

    @Test
    fun serviceInReportsTheSimAndItsRoaming() {
        HostKeyStores.install()
        val context = RuntimeEnvironment.getApplication()
        val host = MonitorServiceHost(context)
        val tm = shadowOf(context.getSystemService(TelephonyManager::class.java))
        // a cellular network without NOT_ROAMING: roaming
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        ManagementHttpServer().use { server ->
            useMdmServer(server)
            // the monitor's start-up (its event queue, the runtime receivers) runs before the SIM comes in
            MonitorService.start(context)
            host.run(MonitorService::class.java)
            host.run(WatchdogService::class.java)
            host.awaitStarted()
            try {
                host.awaitStartUpEnded()
                tm.setSimState(TelephonyManager.SIM_STATE_READY)
                tm.setSubscriberId("250011111111111")
                tm.setSimSerialNumber("89701011111111111117")
                fun roamingReports() = server.requests().filter { it.path == "/api/v1/events" }
                    .flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
                    .map { it.asJsonObject["event"].asJsonObject }
                    .filter { it["event_code"].asInt == 105 && it["part"].asInt == 3 }
                    .map { it["data"].asJsonObject.let { d -> d["IMSI"].asString + "/" + d["RoamingState"].asString } }
                fun awaitReport(expected: String) {
                    val deadline = System.currentTimeMillis() + 25_000
                    while (roamingReports().lastOrNull() != expected) {
                        assertTrue("reports: ${roamingReports()}", System.currentTimeMillis() < deadline)
                        Thread.sleep(50)
                    }
                }
                fun serviceState(roaming: Boolean?) = context.sendBroadcast(Intent("android.intent.action.SERVICE_STATE").apply {
                    if (roaming != null) putExtra("state", 0).putExtra("roaming", roaming).putExtra("operator-numeric", "25001")
                }).also { ShadowLooper.idleMainLooper() }

                serviceState(null)  // no extras: ignored
                serviceState(true)
                awaitReport("250011111111111/R")
                assertEquals("250011111111111", Injector.simComponent.getSimCardStore().lastSim!!.imsi)

                serviceState(true)  // the same state again: ignored
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
                shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
                serviceState(false)
                awaitReport("250011111111111/H")
                // after the start-up's part (the SIM the platform had before), the new SIM's part from the inventory
                // sync and from the roaming check (the queue may send them in two batches), then only the change: the
                // events leave the queue in order, so all are in once H is
                assertEquals(listOf("250011111111111/R", "250011111111111/R", "250011111111111/H"),
                    roamingReports().filter { it.startsWith("250011111111111/") })
            } finally {
                host.stopMonitor()
            }
        }
    }
}
