/*
 * Runs a scheduled task named in a broadcast and, for repeating alarms, arms the next firing.
 * onReceive first maps the scheduledTask extra to a task, picks an Rx scheduler from its priority
 * and subscribes; failures in that part are only logged. Separately, if the intent carries an ID
 * and a nonzero interval, the same intent is set again as an exact alarm.
 */
package ru.nortezo.mcc.scheduledtask

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable
import kotlin.NoWhenBranchMatchedException

import ru.nortezo.mcc.App

import unnamed.CallableSingle
import unnamed.CallbackImpl
import unnamed.ConsoleLogger
import unnamed.ConsumerImpl
import unnamed.ExampleScheduledTask
import unnamed.ExampleScheduledTask2
import unnamed.IntentFlags
import unnamed.Logger
import unnamed.ScheduledTask
import unnamed.ScheduledTaskType
import unnamed.SynchronizeAssignablesTask

class ScheduledReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "ScheduledReceiver"

    }

    override fun onReceive(context: Context, updatedIntent: Intent?) {
        ConsoleLogger.debug(
            TAG,
            "[onReceive] action=${updatedIntent?.action} id=" + updatedIntent?.getStringExtra(
                "ID"
            )
        )
        // Without a scheduledTask extra no task runs, but the rescheduling step below still
        // applies.
        updatedIntent?.getStringExtra("scheduledTask")?.let { type ->
            try {
                ConsoleLogger.debug("ScheduledTaskHandler", "[execute]")
                // valueOf throws IllegalArgumentException for a name outside ScheduledTaskType;
                // the catch below logs it and no task runs.
                val task: ScheduledTask<Unit> = when (ScheduledTaskType.valueOf(type)) {
                    ScheduledTaskType.SYNCHRONIZE_ASSIGNABLES_TASK -> SynchronizeAssignablesTask()
                    ScheduledTaskType.EXAMPLE -> ExampleScheduledTask()
                    ScheduledTaskType.EXAMPLE2 -> ExampleScheduledTask2()
                }
                // the task's priority selects the scheduler it runs on
                val scheduler = when (task.priority) {
                    // Priorities map in order (0 to IO, 3 to TRAMPOLINE).
                    0 -> Schedulers.io()
                    1 -> Schedulers.computation()
                    2 -> Schedulers.newThread()
                    // Trampoline runs the task on the thread calling onReceive, so with priority 3
                    // the task finishes before rescheduling starts.
                    3 -> Schedulers.trampoline()
                    else -> throw NoWhenBranchMatchedException()
                }
                val callable = Callable { task.run() }
                // For the other schedulers subscribe returns at once, so the rescheduling below
                // does not wait for the task.
                CallableSingle(callable).subscribeOn(scheduler)
                    .subscribe(
                        ConsumerImpl(task),
                        CallbackImpl(task),
                    )
            } catch (e: Throwable) {
                ConsoleLogger.debug("ScheduledTaskHandler", "[execute] error:  " + e.message)
            }
        }
        updatedIntent?.let { intent ->
            val id = intent.getStringExtra("ID")
            val intervalInMillis = intent.getLongExtra("intervalInMillis", 0)
            // A missing interval reads as 0, so one-shot alarms stop here; the ID must also be
            // present.
            if (intervalInMillis != 0L && id != null) {
                // The received intent itself, extras included, is wrapped again with request code
                // 0, so the next firing carries the same task, ID and interval.
                val pendingIntent = PendingIntent.getBroadcast(
                    App.appContext,
                    0,
                    intent,
                    IntentFlags.flags()
                )
                val alarmManager =
                    App.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Measured from now rather than from the previous due time: with intervalInMillis
                // 60000 the alarm fires about 60 s after this receiver ran.
                val nextInvocationTime =
                    System.currentTimeMillis() + intervalInMillis
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    nextInvocationTime,
                    pendingIntent,
                )
                Logger.instance.debug(
                    "ExecuteCodeScheduledTaskUseCaseImpl",
                    "[createNewAlarm] start next interval"
                )
            }
        }
    }
}
