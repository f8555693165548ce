package unnamed

import android.content.Context

/** The monitor service's wake-up timer (PeriodicTaskManager): started with the service, stopped with it. */
interface WakeUpPolicy {
    fun start(context: Context)

    fun stop(context: Context)
}
