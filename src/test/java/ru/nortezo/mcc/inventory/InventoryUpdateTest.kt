package ru.nortezo.mcc.inventory

import android.telephony.TelephonyManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import mdmserver.ManagementHttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.useMdmServer
import unnamed.Injector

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
                val deadline = System.currentTimeMillis() + 25_000
                while (!parts().keys.containsAll(listOf(4, 5, 6, 7))) {
                    assertTrue("device info parts: ${parts()}", System.currentTimeMillis() < deadline)
                    Thread.sleep(50)
                }
                Thread.sleep(500)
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
}
