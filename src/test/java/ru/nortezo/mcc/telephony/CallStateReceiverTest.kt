package ru.nortezo.mcc.telephony

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import ru.nortezo.mcc.commands.CommandFactory.REGISTER_CALL
import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.monitorservice.MonitorServiceHost
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.monitorservice.framework.WatchdogService
import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig
import unnamed.Injector
import java.time.Duration

/**
 * GSM: the system's call-state broadcasts reach the receiver the monitor service registers;
 * with phone calls collected, each finished call is registered (CommandRegisterCall) at the server;
 * under a command lock an outgoing call is cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class CallStateReceiverTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)
    private val server = ManagementServer.tls()

    @After
    fun stop() {
        host.stopMonitor()
        server.close()
        CommandQueue.clear(app)
    }

    private fun state(state: String, number: String? = null) {
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).apply {
            putExtra(TelephonyManager.EXTRA_STATE, state)
            number?.let { putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, it) }
        })
        ShadowLooper.idleMainLooper()
    }

    private fun awaitCalls(count: Int): List<List<String>> {
        host.await("calls sent and acked") {
            server.received().count { it.command == REGISTER_CALL && !it.ack } == count && CommandQueue.size() == 0
        }
        return server.received().filter { it.command == REGISTER_CALL && !it.ack }.map { it.strings().toList() }
    }

    @Test
    fun registersFinishedCallsAtTheServer() {
        CommandQueue.reset(app)
        host.connectTo(server)
        MonitorService.start(app)
        host.run(MonitorService::class.java)
        host.run(WatchdogService::class.java)
        host.awaitStarted()
        assertNotNull(server.await(ManagementServer.CONNECT, false, 10_000))
        Injector.telephonyComponent.setTelephonyConfigUseCase().execute(TelephonyConfig(collectPhoneCalls = true))

        // An answered incoming call of 12.75 s, then an outgoing one of 3 s.
        state(TelephonyManager.EXTRA_STATE_RINGING, "+79001112233")
        state(TelephonyManager.EXTRA_STATE_OFFHOOK, "+79001112233")
        ShadowSystemClock.advanceBy(Duration.ofMillis(12_750))
        state(TelephonyManager.EXTRA_STATE_IDLE)
        // The system repeats IDLE with no call going on: nothing to register.
        state(TelephonyManager.EXTRA_STATE_IDLE)
        awaitCalls(1)
        app.sendOrderedBroadcast(Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "102"), null)
        ShadowLooper.idleMainLooper()
        state(TelephonyManager.EXTRA_STATE_OFFHOOK)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        state(TelephonyManager.EXTRA_STATE_IDLE)

        val calls = awaitCalls(2).map { it.slice(0..6).filterIndexed { i, _ -> i != 5 } }
        // number, contact, incoming, blocked, SIP, (start,) duration
        assertEquals(listOf("+79001112233", "", "T", "F", "F", "12000"), calls[0])
        assertEquals(listOf("102", "", "F", "F", "F", "3000"), calls[1])

        // Under a command lock an outgoing call is cancelled (the ordered broadcast's number cleared) and kept as blocked.
        Injector.screenLockComponent.getScreenLockConfigRepository().putConfig(ScreenLockConfig.Command)
        var dialled: String? = "unset"
        app.sendOrderedBroadcast(
            Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "103"), null,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) { dialled = resultData }
            }, null, Activity.RESULT_OK, "103", null
        )
        ShadowLooper.idleMainLooper()
        assertNull(dialled)
        assertEquals(listOf("103", "", "F", "T", "F", "0"), awaitCalls(3)[2].slice(0..6).filterIndexed { i, _ -> i != 5 })
    }
}
