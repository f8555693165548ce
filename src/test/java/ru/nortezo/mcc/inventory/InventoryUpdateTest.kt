package ru.nortezo.mcc.inventory

import android.app.admin.DeviceAdminReceiver
import android.content.Intent
import android.telephony.TelephonyManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import mdmserver.ManagementHttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.onWorker
import ru.nortezo.mcc.until
import ru.nortezo.mcc.useMdmServer
import unnamed.Injector
import unnamed.UniversalEventQueueImpl

/**
 * The inventory update as the app builds it (Injector.updateInventoryUseCase, UpdateInventoryInfoTask): each step
 * reports its part as a device info event (105) through the app's event queue to the MDM server; a step that fails
 * (no SIM in the device) is skipped and the steps after it still run.
 */
@RunWith(RobolectricTestRunner::class)
class InventoryUpdateTest {

    @Test
    fun eachStepSendsItsPartAndNoSimSkipsTheSimPart() {
        HostKeyStores.install()
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        ManagementHttpServer().use { server ->
            useMdmServer(server)
            val queue = Injector.eventsComponent.universalEventQueue
            queue.start()
            try {
                Injector.updateInventoryUseCase.updateAllInventory().blockingGet()

                fun parts() = server.requests().filter { it.path == "/api/v1/events" }
                    .flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
                    .map { it.asJsonObject["event"].asJsonObject }
                    .filter { it["event_code"].asInt == 105 }
                    .associate { it["part"].asInt to it["data"].asJsonObject as JsonObject }
                // the queue sends in batches 10 s apart: the parts are all in once the queue holds none still to send
                val stored = (queue as UniversalEventQueueImpl).extendedUniversalEventRepository
                until(seconds = 40, state = { "device info parts: ${parts()}" }) {
                    parts().keys.containsAll(listOf(4, 5, 6, 7)) && onWorker { stored.get(1).isEmpty() }
                }
                val parts = parts()
                // no SIM: its part (3) is not sent; the agent holds no owner rights here: the password step fails
                // too (no part 2) and the security patch part (8) is sent only in device owner mode
                assertEquals(listOf(4, 5, 6, 7), parts.keys.sorted())
                assertEquals(false, parts.getValue(7)["KioskMode"].asBoolean)
            } finally {
                queue.shutdown()
            }
        }
    }

    /** J01: a pending system update (the admin receiver's callback) sends the security patch part (8) to the server. */
    @Test
    fun pendingSystemUpdateSendsTheSecurityPatchPart() {
        HostKeyStores.install()
        val context = RuntimeEnvironment.getApplication()
        val devicePolicyManager = AdminReceiver.getDevicePolicyManager(context)
        shadowOf(devicePolicyManager).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        devicePolicyManager.notifyPendingSystemUpdate(1_700_000_000_000)
        ManagementHttpServer().use { server ->
            useMdmServer(server)
            val queue = Injector.eventsComponent.universalEventQueue
            queue.start()
            try {
                AdminReceiver().onReceive(context, Intent(DeviceAdminReceiver.ACTION_NOTIFY_PENDING_SYSTEM_UPDATE)
                    .setClass(context, AdminReceiver::class.java)
                    .putExtra(DeviceAdminReceiver.EXTRA_SYSTEM_UPDATE_RECEIVED_TIME, 1_700_000_000_000))
                fun part8() = server.requests().filter { it.path == "/api/v1/events" }
                    .flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
                    .map { it.asJsonObject["event"].asJsonObject }
                    .singleOrNull { it["event_code"].asInt == 105 && it["part"].asInt == 8 }
                until(seconds = 40, state = { "requests: ${server.requests().map { it.path }}" }) { part8() != null }
                assertEquals("unknown, security patch or not", part8()!!["data"].asJsonObject["SecurityPatchState"].asString)
            } finally {
                queue.shutdown()
            }
        }
    }
}
