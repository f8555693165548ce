package ru.nortezo.mcc.monitorservice

import android.app.Notification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mdmserver.ManagementServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPowerManager
import ru.nortezo.mcc.monitorservice.framework.MonitorLockedBootService
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import unnamed.BootAction
import unnamed.FileLogger
import unnamed.Injector
import unnamed.MonitorBootActionHandler
import unnamed.ObservedState

/**
 * The direct-boot monitor service goes to the foreground with a notification shown on the lock
 * screen, starts its init interactor (wake lock; the connection waits 30 s) and posts Idle; its stop
 * cancels the waiting start, skips the shutdown of a connection that never started and posts Done,
 * on which the boot handler hands over to the monitor service. The hand-over stops the connection the
 * service started, also when the monitor service's start-up took its own connection first.
 */
@RunWith(RobolectricTestRunner::class)
class MonitorLockedBootServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)

    @Test
    fun runsBeforeUnlockAndStopsWithDone() {
        val states = Injector.eventBus.observe().filter { it is ObservedState }.test()
        MonitorLockedBootService.start(app)
        val service = host.run(MonitorLockedBootService::class.java)
        assertEquals(42, shadowOf(service.get()).lastForegroundNotificationId)
        assertEquals(Notification.VISIBILITY_PUBLIC, shadowOf(service.get()).lastForegroundNotification.visibility)
        host.await("wake lock acquired") { ShadowPowerManager.getLatestWakeLock()?.isHeld == true }
        host.await("assignables scheduled") { ShadowLog.getLogsForTag("LockedBootInitServiceInteractorImpl").any { it.msg == "Schedule assignables synchronization" } }
        states.assertValues(ObservedState.Idle)

        MonitorLockedBootService.Starter.stop(app)
        // the running service gets the stop command
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        states.assertValues(ObservedState.Idle, ObservedState.Done)
        assertTrue(ShadowLog.getLogsForTag("ShutdownLockedBootServiceInteractorImpl").any { it.msg == "Skip shutdown LockedBootService" })
        assertTrue(ShadowLog.getLogsForTag("LockedBootInitServiceInteractorImpl").none { it.msg.contains("Command ID") })
    }

    /**
     * The unlock (BootInteractorImpl over MonitorBootActionHandler): the locked-boot service is asked
     * to stop and the monitor service starts at once; here the monitor service's start-up takes its
     * connection before the stop arrives. The stand-in serves one connection at a time: the monitor
     * service's connect gets through once the direct-boot connection is closed, and once the monitor
     * service has stopped too, no connection is left to come back after the server drops it.
     */
    @Test
    fun handOverStopsTheConnectionItStarted() {
        val server = ManagementServer.tls()
        val connects = { server.received().count { it.command == ManagementServer.CONNECT && !it.ack } }
        try {
            host.connectTo(server)
            val bootInfo = Injector.bootInfoComponent.getBootInfoRepository()
            bootInfo.setBootCompleted(true) // a locked boot
            MonitorLockedBootService.start(app)
            val service = host.run(MonitorLockedBootService::class.java)
            // its connection, 30 s after the start
            assertNotNull(server.await(ManagementServer.CONNECT, false, 45_000))

            bootInfo.setBootCompleted(false)
            CoroutineScope(Dispatchers.Unconfined).launch {
                MonitorBootActionHandler(app, FileLogger(app, null, true), Injector.eventBus).handleBootAction(BootAction.Unlocked)
            }
            val stop = shadowOf(app).nextStartedService
            host.run(MonitorService::class.java)
            host.await("monitor service objects started", 40_000) {
                ShadowLog.getLogsForTag("InitServiceInteractorImpl").any { it.msg == "Service objects started" }
            }
            service.withIntent(stop).startCommand(0, 2)
            host.await("the monitor service's connect", 20_000) { connects() == 2 }
            host.stopMonitor()
            // the direct-boot connection may have been mid-reconnect at its stop (its sender took the monitor
            // service's queued command, whose file is in the other storage): that connect reaches the server
            // once the monitor service's connection is closed, then fails, and the establisher ends
            val directBoot = service.get().lockedBootInitServiceInteractor.socketServerConnection!!.establisher.thread
            directBoot.join(20_000)
            assertFalse("the direct-boot connection is stopped", directBoot.isAlive)
            val beforeDrop = connects()
            server.dropConnection()
            Thread.sleep(3_000)
            assertEquals("connects after the drop", beforeDrop, connects())
            assertTrue(ShadowLog.getLogsForTag("ShutdownLockedBootServiceInteractorImpl").none { it.msg.startsWith("Failed") })
        } finally {
            server.close()
        }
    }
}
