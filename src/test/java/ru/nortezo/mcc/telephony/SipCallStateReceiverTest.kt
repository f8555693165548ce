package ru.nortezo.mcc.telephony

import android.content.Intent
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.nortezo.mcc.commands.CommandFactory.REGISTER_CALL
import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.monitorservice.MonitorServiceHost
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.monitorservice.framework.WatchdogService

/**
 * SIP: the dialer's call-state broadcasts reach the receiver the monitor service registers;
 * a finished session's calls are queued as CommandRegisterCall and sent to the server.
 */
@RunWith(RobolectricTestRunner::class)
class SipCallStateReceiverTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)
    private val server = ManagementServer.tls()

    @After
    fun stop() {
        host.stopMonitor()
        server.close()
        // The queue is static: the next test's connection starts with it empty.
        CommandQueue.clear(app)
    }

    private fun sip(command: String, vararg extras: Pair<String, String>) {
        app.sendBroadcast(Intent("ru.nortezo.mcc.voipdialer.ACTION_SIP_STATE_CHANGED").apply {
            putExtra("command", command)
            extras.forEach { (key, value) -> putExtra(key, value) }
        })
        ShadowLooper.idleMainLooper()
    }

    private fun awaitCalls(count: Int): List<ManagementServer.Pdu> {
        host.await("calls sent and acked") {
            server.received().count { it.command == REGISTER_CALL && !it.ack } == count && CommandQueue.size() == 0
        }
        return server.received().filter { it.command == REGISTER_CALL && !it.ack }
    }

    @Test
    fun reportsFinishedSipCallsToTheServer() {
        CommandQueue.reset(app)
        host.connectTo(server)
        MonitorService.start(app)
        host.run(MonitorService::class.java)
        host.run(WatchdogService::class.java)
        host.awaitStarted()
        assertNotNull(server.await(ManagementServer.CONNECT, false, 10_000))

        // A session that dialled two numbers; the dialer repeats the second one, which is not a new call.
        sip("MESSAGE", "incoming_number" to "101")
        sip("MESSAGE", "incoming_number" to "102")
        sip("MESSAGE", "incoming_number" to "102")
        sip("CHANGE_CALL_STATE", "state" to "CONFIRMED", "incoming_number" to "102")
        sip("CHANGE_CALL_STATE", "state" to "DISCONNCTD", "incoming_number" to "102", "incoming_uri" to "\"Office\" <sip:102@pbx>")
        val session = awaitCalls(1).single().strings()
        // 14 fields a call, then the list's end
        assertEquals(2 * 14 + 1, session.size)
        assertEquals(listOf("101", "Office", "F", "F", "T"), session.slice(0..4))
        assertEquals(listOf("102", "Office", "F", "F", "T"), session.slice(14..18))
        assertEquals("NULL", session[27])

        // A blocked incoming call: reported with no duration.
        sip("INCOMING_CALL")
        sip("CHANGE_CALL_STATE", "state" to "CONFIRMED", "incoming_number" to "200")
        sip("CHANGE_CALL_STATE", "state" to "DISCONNCTD", "incoming_number" to "200", "blocked" to "T")
        val blocked = awaitCalls(2).last().strings()
        assertEquals(listOf("200", "", "T", "T", "T"), blocked.slice(0..4))
        assertEquals("0", blocked[6])
    }
}
