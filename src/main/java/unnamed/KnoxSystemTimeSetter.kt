/*
 * Sets the device clock through the Knox date-time policy. Automatic time is turned off, the
 * timestamp is split into local calendar fields for setDateTime, and the earlier automatic-time
 * setting is put back before the result is checked.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import java.util.Calendar

public class KnoxSystemTimeSetter(
        private val context: Context,
        private val knoxInfo: KnoxInfo
) : TimeSetter {

    public override fun setTime(timestamp: Long) {
        if (!knoxInfo.isKnoxSupported) {
            throw UnsupportedOperationException("Requires Knox API")
        }
        
        val dateTimePolicy = EnterpriseDeviceManager.getInstance(context).dateTimePolicy
        val autoTimeState = dateTimePolicy.automaticTime
        // If automatic time cannot be turned off, this throws before setDateTime is tried.
        if (!dateTimePolicy.setAutomaticTime(false)) {
            throw IllegalStateException("Can't disable automatic time")
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        // Fields use the default time zone and drop milliseconds, e.g. 1500 ms past a minute gives
        // SECOND 1. MONTH is passed as Calendar's zero-based value.
        val isTimeSet = dateTimePolicy.setDateTime(
                calendar[Calendar.DAY_OF_MONTH],
                calendar[Calendar.MONTH],
                calendar[Calendar.YEAR],
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE],
                calendar[Calendar.SECOND]
        )
        // Because the setting is restored before the check, a failed setDateTime still leaves
        // automatic time as it was.
        dateTimePolicy.setAutomaticTime(autoTimeState)
        if (!isTimeSet) {
            throw IllegalStateException("Can't set time")
        }
    }
}
