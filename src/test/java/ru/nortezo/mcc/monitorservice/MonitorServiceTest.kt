package ru.nortezo.mcc.monitorservice

import android.app.AlarmManager
import android.content.Intent
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPowerManager
import mdmserver.ManagementServer
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.monitorservice.framework.WatchdogService

/**
 * The monitor service as the app starts it: in the foreground with its notification, with its
 * watchdog; its init interactor holds the wake lock, starts the server connection (to the stand-in
 * server) and registers the runtime receivers. Killed
 * without a stop request, both services are started again; a stop request stops the watchdog
 * first, then the service's shutdown stops the connection, unregisters the receivers and releases
 * the wake lock. Its wake-up timer (every 15 s) runs while it does.
 */
@RunWith(RobolectricTestRunner::class)
class MonitorServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)

    private val server = ManagementServer.tls().also { host.connectTo(it) }

    @After
    fun stopMonitor() {
        host.stopMonitor()
        server.close()
        RxJavaPlugins.setComputationSchedulerHandler(null)
    }

    /** The 15 s timers scheduled on the computation scheduler. */
    private val wakeUps = mutableListOf<Disposable>().also { timers ->
        RxJavaPlugins.setComputationSchedulerHandler { s ->
            object : Scheduler() {
                override fun createWorker() = s.createWorker()
                override fun schedulePeriodicallyDirect(run: Runnable, initialDelay: Long, period: Long, unit: TimeUnit) =
                    s.schedulePeriodicallyDirect(run, initialDelay, period, unit).also { if (unit.toSeconds(period) == 15L) timers += it }
            }
        }
    }

    @Test
    fun runsInTheForegroundWithItsWatchdogAndStopsOnRequest() {
        MonitorService.start(app)
        val monitor = host.run(MonitorService::class.java)
        assertEquals(42, shadowOf(monitor.get()).lastForegroundNotificationId)
        host.run(WatchdogService::class.java)

        host.awaitStarted()
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        assertEquals(1, wakeUps.size)
        assertTrue(!wakeUps[0].isDisposed)
        assertTrue(host.runtimeReceivers().getValue("TimeChangeReceiver").hasAction(Intent.ACTION_TIME_TICK))
        // the server connection it started: the agent's connect PDU with its kit id
        assertEquals("7", server.await(ManagementServer.CONNECT, false, 10_000)!!.strings()[0])
        // and the telephony component's phone number detection
        assertTrue(ShadowLog.getLogsForTag("PhoneNumberDetectionPolicyImpl").any { it.msg == "Enable phone number detection" })
        val steps = listOf("Assignables synchronization scheduled", "Assignable applicators started", "SIM card checked", "Roaming status registered",
            "Device lock restored")
        host.await("start-up steps") { ShadowLog.getLogsForTag("InitServiceInteractorImpl").map { it.msg }.containsAll(steps) }
        // the assignables sync it scheduled: an alarm armed by the scheduled task component (ScheduledTaskComponent)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertTrue(alarms.any { shadowOf(it.operation).savedIntent.getStringExtra("scheduledTask") == "SYNCHRONIZE_ASSIGNABLES_TASK" })

        // killed without a stop request: the service and its watchdog are started again, the service in the foreground
        monitor.destroy()
        assertEquals(42, shadowOf(host.run(MonitorService::class.java).get()).lastForegroundNotificationId)
        assertEquals(WatchdogService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // a stop request: the watchdog gets its own stop first, then the service shuts down
        MonitorService.requestStop(app)
        val stopping = host.run(MonitorService::class.java)
        assertTrue(shadowOf(stopping.get()).isStoppedBySelf)
        assertTrue(shadowOf(app).nextStartedService.getBooleanExtra("stop", false))
        stopping.destroy()
        host.awaitShutDown()
        assertTrue(wakeUps.all { it.isDisposed })
        // the connection stopped with the service
        assertTrue(ShadowLog.getLogsForTag("ShutdownServiceInteractorImpl").any { it.msg == "Service objects stopped" })
    }
}
