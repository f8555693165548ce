package ru.nortezo.mcc.scheduledtask

import android.app.AlarmManager
import android.app.Application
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLog

/** The manifest receiver logs each exact-alarm permission change with the current permission. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExactAlarmStateChangeReceiverTest {

    @Test
    fun permissionChangesAreLogged() {
        val context = RuntimeEnvironment.getApplication()
        val action = AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED

        fun send(granted: Boolean) {
            ShadowAlarmManager.setCanScheduleExactAlarms(granted)
            // delivered to the receiver the manifest declares, as Android delivers it
            context.sendBroadcast(Intent(action).setPackage(context.packageName))
            shadowOf(Looper.getMainLooper()).idle()
        }

        send(true)
        send(false)
        // another action reaching the receiver (a mistaken sender) is logged the same way and changes nothing
        ExactAlarmStateChangeReceiver().onReceive(context, Intent("ru.nortezo.mcc.UNKNOWN"))
        ExactAlarmStateChangeReceiver().onReceive(context, null)

        val lines = ShadowLog.getLogsForTag("ExactAlarmStateChangeReceiver").map { it.msg }
        assertEquals(
            listOf(
                "[onReceive] action=$action canScheduleExactAlarms=true",
                "[onReceive] action=$action canScheduleExactAlarms=false",
                "[onReceive] action=ru.nortezo.mcc.UNKNOWN canScheduleExactAlarms=false",
                "[onReceive] action=null canScheduleExactAlarms=false",
            ),
            lines,
        )
        assertTrue((context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms().not())
    }
}
