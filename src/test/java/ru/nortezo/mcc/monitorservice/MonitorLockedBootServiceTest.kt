package ru.nortezo.mcc.monitorservice

import android.app.Notification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPowerManager
import ru.nortezo.mcc.monitorservice.framework.MonitorLockedBootService
import unnamed.Injector
import unnamed.ObservedState

/**
 * J10: the direct-boot monitor service goes to the foreground with a notification shown on the lock
 * screen, starts its init interactor (wake lock; the connection waits 30 s) and posts Idle; its stop
 * cancels the waiting start, skips the shutdown of a connection that never started and posts Done,
 * on which the boot handler hands over to the monitor service.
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
}
