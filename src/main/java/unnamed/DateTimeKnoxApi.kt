/*
 * Applies date and time settings through the Knox date-time policy. It throws
 * UnsupportedOperationException when Knox is unsupported and returns an empty message list on
 * success.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.datetime.NtpInfo

class DateTimeKnoxApi(
    private val context: Context,
    private val knoxInfo: KnoxInfo
) : DateTimeApi {
    override fun applySettings(settings: DateTimeSettings): List<TextMessage> {
        if (!knoxInfo.isSupported()) {
            throw UnsupportedOperationException("Requires Knox API")
        }
        val policy = EnterpriseDeviceManager.getInstance(context).dateTimePolicy
        // Date and time change is enabled and automatic time is turned off before the format, zone
        // and NTP values are written; the requested values for both are written only at the end,
        // so they are the final state.
        policy.setDateTimeChangeEnabled(true)
        policy.setAutomaticTime(false)
        policy.setTimeFormat(if (settings.timeFormat24) "24" else "12")
        policy.setTimeZone(settings.timeZone)
        // NTP fields are read, edited and written back only on Knox version 17 or later; below
        // that, the server and polling settings are ignored.
        if (knoxInfo.knoxVersion() >= 17) {
            val ni: NtpInfo = policy.ntpInfo
            ni.setServer(settings.server)
            ni.setPollingInterval(settings.pollingInterval)
            ni.setTimeErrorThreshold(settings.timeErrorThreshold)
            ni.setTimeout(settings.timeout)
            ni.setPollingIntervalShorter(settings.pollingIntervalShorter)
            ni.setMaxAttempts(settings.maxAttempts)
            policy.setNtpInfo(ni)
        }
        policy.setAutomaticTime(settings.automaticTime)
        policy.setDateTimeChangeEnabled(settings.timeChange)
        MonitorLogger.logger.info(
            "DateTimeKnoxApi", "[applySettings] done: setDateTimeChangeEnabled=${settings.timeChange} setAutomaticTime=" +
                    "${settings.automaticTime} setTimeFormat=${settings.timeFormat24} setTimeZone=" +
                    "${settings.timeZone} server=${settings.server}"
        )
        return listOf()
    }
}
