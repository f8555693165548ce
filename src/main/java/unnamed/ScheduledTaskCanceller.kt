/*
 * Cancels an alarm meant for ScheduledReceiver by rebuilding its broadcast PendingIntent and
 * passing it to AlarmManager.cancel.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ru.nortezo.mcc.scheduledtask.ScheduledReceiver

internal class ScheduledTaskCanceller(
    private val context: Context
) : CancelScheduledTaskUseCase {
    override fun cancelTask(id: String) {
        try {
            // The action, the target component and request code 0 must match those used when the
            // alarm was set, otherwise cancel finds no alarm.
            val intent = Intent(context, ScheduledReceiver::class.java).apply {
                this.action = ACTION_ALARM
                this.putExtra(KEY_ID, id)
            }
            val pendingIntent = PendingIntent.getBroadcast(context, /* requestCode = */ 0, intent, IntentFlags.pendingIntentFlags())
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
            logger.debug(
                tag = "CancelScheduledTaskUseCaseImpl",
                message = "[cancel] destroy task, intentId=$id"
            )
        } catch (t: Throwable) {
            // Any failure is rethrown as a plain Exception that keeps only the original message,
            // not its cause or stack trace.
            throw Exception("ScheduledTaskUseCase [cancel] error: ${t.message}")
        }
    }

    companion object {
        /**
         * These constants must equal the values used when scheduling, or the rebuilt intent will
         * not match.
         */
        private const val ACTION_ALARM = "ru.nortezo.mcc.action.ALARM"
        private const val KEY_ID = "ID"
    }
}
