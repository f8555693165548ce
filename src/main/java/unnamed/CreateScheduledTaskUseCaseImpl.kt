package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ru.nortezo.mcc.scheduledtask.ScheduledReceiver

class CreateScheduledTaskUseCaseImpl(
    private val context: Context,
) : CreateScheduledTaskUseCase {

    override fun execute(triggerAtMillis: Long?, intervalAtMillis: Long?): String {
        val intent = Intent(context, ScheduledReceiver::class.java)

        val trigger = triggerAtMillis
        val interval = intervalAtMillis

        // With an interval, a missing trigger falls back to the interval as the first delay. For
        // example, interval 60000 with no trigger fires after one minute.
        val millis =
            if (interval != null) {
                intent.putExtra("intervalInMillis", interval)
                LogDispatcher.instance.debug(TAG, "[execute] create interval alarm")
                trigger ?: interval
            } else {
                LogDispatcher.instance.debug(TAG, "[execute] create one alarm")
                trigger
            }

        // When both values are null there is no delay to schedule.
        if (millis == null) {
            throw Exception(
                "ScheduledTaskUseCase [execute] error: you must set triggerAtMillis or intervalAtMillis",
            )
        }

        val currentTimeMillis = System.currentTimeMillis().toString()
        intent.action = "ru.nortezo.mcc.action.ALARM"
        // The creation time in milliseconds is both the intent ID and the return value, so two
        // calls in the same millisecond share an ID.
        intent.putExtra("ID", currentTimeMillis)
        intent.putExtra(
            "scheduledTask",
            "SYNCHRONIZE_ASSIGNABLES_TASK",
        )

        val broadcast =
            PendingIntent.getBroadcast(context, 0, intent, IntentFlags.flags())
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // The delay is counted from now on the wall clock, not taken as an absolute time. For
        // example, 60000 fires one minute after this call.
        alarmManager.setExact(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + millis,
            broadcast,
        )

        LogDispatcher.instance.debug(
            TAG,
            "[execute] done, intentId=$currentTimeMillis, name=SYNCHRONIZE_ASSIGNABLES_TASK",
        )

        return currentTimeMillis
    }

    private companion object {

        private const val TAG = "CreateScheduledTaskUseCaseImpl"
    }
}
