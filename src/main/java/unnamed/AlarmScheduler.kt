package unnamed

import android.app.AlarmManager

/** Sets the device clock through AlarmManager, the system API (a system app's SET_TIME permission). */
class AlarmScheduler(private val alarmManager: AlarmManager) : TimeSetter {

    override fun setTime(time: Long) = alarmManager.setTime(time)
}
