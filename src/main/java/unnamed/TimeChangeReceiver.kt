/*
 * Records the time of the latest broadcast and posts TimestampEvent only on API levels 23 through
 * 27. The recorded time fields are first set during construction, where eventBus is also injected.
 * They are refreshed on each onReceive before the version check.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import ru.nortezo.mcc.eventbus.EventBus

class TimeChangeReceiver : BroadcastReceiver() {

    lateinit var eventBus: EventBus
    var oldTime: Long = 0
    var changeDateFormatted: String = ""

    init {
        updateTime()
        AppComponentHolder
            .getAppLockComponent().inject(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        updateTime()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            eventBus.post(TimestampEvent)
        }
    }

    fun updateTime() {
        oldTime = System.currentTimeMillis()
        // The formatted text comes from the same millisecond value stored in oldTime, so the two
        // fields always agree.
        changeDateFormatted = AppUtils.createDateFormat()
            .format(oldTime)
    }
}
