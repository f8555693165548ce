package ru.nortezo.mcc.inventory

import android.app.admin.DeviceAdminReceiver
import android.content.Intent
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
import ru.nortezo.mcc.until
import ru.nortezo.mcc.useMdmServer
import unnamed.Injector

/**
 * The inventory update as the app builds it: a part sent as a device info event (105) through the app's event queue
 * to the MDM server (the start-up's whole inventory, a failing SIM step skipped, runs in DeviceInfoRegistrationTest).
 */
@RunWith(RobolectricTestRunner::class)
class InventoryUpdateTest {

    /** A pending system update (the admin receiver's callback) sends the security patch part (8) to the server. */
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
