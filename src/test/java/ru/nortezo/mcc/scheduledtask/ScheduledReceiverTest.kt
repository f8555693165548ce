package ru.nortezo.mcc.scheduledtask

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import unnamed.AssignableScheduler
import unnamed.Injector
import unnamed.IntentFlags

/** Scheduled task alarms reach the manifest's receiver, run their task and re-arm. */
@RunWith(RobolectricTestRunner::class)
class ScheduledReceiverTest {

    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** Fires the alarm armed, and returns the intent of the alarm set next (re-armed a minute after it ran). */
    private fun fire(): Intent {
        val fired = System.currentTimeMillis()
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
        val next = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, next.type)
        assertTrue(next.triggerAtTime in fired + 60_000L..System.currentTimeMillis() + 60_000L)
        return shadowOf(next.operation).savedIntent
    }

    /** Arms an alarm in the form CreateScheduledTaskUseCaseImpl gives it (first in 1 s, then every minute) for another task. */
    private fun arm(id: String, task: String) {
        val intent = Intent(app, ScheduledReceiver::class.java).setAction("ru.nortezo.mcc.action.ALARM")
            .putExtra("ID", id).putExtra("scheduledTask", task).putExtra("intervalInMillis", 60_000L)
        val operation = PendingIntent.getBroadcast(app, 0, intent, IntentFlags.flags())
        (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1_000L, operation)
    }

    private fun awaitLog(tag: String, text: String) {
        val until = System.nanoTime() + 10_000_000_000L
        while (ShadowLog.getLogsForTag(tag).none { text in it.msg }) {
            assertTrue("$tag: $text", System.nanoTime() < until)
            Thread.sleep(20)
        }
    }

    @Test
    fun alarmsRunTheirTasksAndRearm() {
        // the assignables sync, armed by the app's scheduler (the scheduled task component's CreateScheduledTaskUseCaseImpl), asks the assignables part for a regular sync
        val syncs = LinkedBlockingQueue<Pair<Boolean, Boolean>>()
        Injector.assignableScheduler = object : AssignableScheduler {
            override fun requestSync(regular: Boolean, forceFull: Boolean) { syncs.add(regular to forceFull) }
            override fun cancel() = Unit
            override fun setAutoSync(autoSync: Boolean) = Unit
            override fun setPeriod(period: Long, minPeriod: Long) = Unit
            override fun setTargets(targets: Set<AssignableTarget>) = Unit
        }
        val id = Injector.scheduledTaskComponent.getCreateScheduledTaskUseCase().execute(1_000L, 60_000L)
        val first = fire()
        assertEquals(id, first.getStringExtra("ID"))
        assertEquals("SYNCHRONIZE_ASSIGNABLES_TASK", first.getStringExtra("scheduledTask"))
        assertEquals(true to false, syncs.poll(10, TimeUnit.SECONDS))
        awaitLog("SynchronizeAssignablesTask", "success")

        arm("2", "EXAMPLE2")
        val second = fire()
        assertEquals("2", second.getStringExtra("ID"))
        assertEquals("EXAMPLE2", second.getStringExtra("scheduledTask"))
        awaitLog("ExampleSuccessfulScheduledTask", "код задачи")
        awaitLog("ExampleSuccessfulScheduledTask", "successCode")

        // a task name the app does not know runs nothing, is logged, and the alarm still re-arms
        arm("3", "NO_SUCH_TASK")
        assertEquals("3", fire().getStringExtra("ID"))
        assertTrue(ShadowLog.getLogsForTag("ScheduledTaskHandler").any { it.msg.startsWith("[execute] error:") })
    }
}
