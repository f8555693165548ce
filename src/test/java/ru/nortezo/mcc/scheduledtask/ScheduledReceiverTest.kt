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
import unnamed.IntentFlags

/** J39: scheduled task alarms reach the manifest's receiver, run their task and re-arm. */
@RunWith(RobolectricTestRunner::class)
class ScheduledReceiverTest {

    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /**
     * Arms an alarm as AlarmScheduler2 does (first in 1 s, then every minute), fires it, and returns
     * the intent of the alarm set next.
     */
    private fun armAndFire(id: String, task: String): Intent {
        val intent = Intent(app, ScheduledReceiver::class.java).setAction("ru.nortezo.mcc.action.ALARM")
            .putExtra("ID", id).putExtra("scheduledTask", task).putExtra("intervalInMillis", 60_000L)
        val operation = PendingIntent.getBroadcast(app, 0, intent, IntentFlags.flags())
        (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1_000L, operation)
        val fired = System.currentTimeMillis()
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
        val next = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, next.type)
        // re-armed a minute after it ran
        assertTrue(next.triggerAtTime in fired + 60_000L..System.currentTimeMillis() + 60_000L)
        return shadowOf(next.operation).savedIntent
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
        // the failing example task reaches its failure hook, the other its success hook
        val first = armAndFire("1", "EXAMPLE")
        assertEquals("1", first.getStringExtra("ID"))
        assertEquals("EXAMPLE", first.getStringExtra("scheduledTask"))
        awaitLog("ExampleFailedScheduledTask", "ThrowableCode")

        val second = armAndFire("2", "EXAMPLE2")
        assertEquals("2", second.getStringExtra("ID"))
        assertEquals("EXAMPLE2", second.getStringExtra("scheduledTask"))
        awaitLog("ExampleSuccessfulScheduledTask", "код задачи")
        awaitLog("ExampleSuccessfulScheduledTask", "successCode")

        // a task name the app does not know runs nothing, is logged, and the alarm still re-arms
        val unknown = armAndFire("3", "NO_SUCH_TASK")
        assertEquals("3", unknown.getStringExtra("ID"))
        assertTrue(ShadowLog.getLogsForTag("ScheduledTaskHandler").any { it.msg.startsWith("[execute] error:") })
    }
}
