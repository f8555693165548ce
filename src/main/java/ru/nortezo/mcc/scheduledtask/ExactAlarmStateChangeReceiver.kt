/*
 * Logs each broadcast it receives together with whether AlarmManager currently allows exact
 * alarms, so changes to that permission can be traced in the debug log.
 */
package ru.nortezo.mcc.scheduledtask

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import unnamed.ConsoleLogger

class ExactAlarmStateChangeReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "ExactAlarmStateChangeReceiver"
    }

    override fun onReceive(context: Context, updatedIntent: Intent?) {
        // Any failure, including canScheduleExactAlarms being unavailable on the running system,
        // is caught and logged instead of leaving onReceive.
        try {
            val alarmService = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            ConsoleLogger.debug(
                TAG,
                "[onReceive] action=${updatedIntent?.action} canScheduleExactAlarms=${alarmService.canScheduleExactAlarms()}"
            )
        } catch (e: Throwable) {
            ConsoleLogger.debug(TAG, "[onReceive] error: $e")
        }
    }
}
