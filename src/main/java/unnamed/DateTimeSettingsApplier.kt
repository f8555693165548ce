/*
 * Applies DateTimeSettings to the device through DevicePolicyManager in four independent steps:
 * automatic time, automatic time zone, whether automatic time is required, and the fixed time
 * zone. Each step runs in its own try block, so a failure in one step becomes a TextMessage and
 * the later steps still run. The returned list holds only those messages and is empty when every
 * step succeeded. The manager and admin component are fetched anew through AdminReceiver on every
 * access.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * Apply date and time settings
 */
@SuppressLint("NewApi")
internal class DateTimeSettingsApplier(
    private val context: Context,
    private val monitorInfo: MonitorInfo,
) : DateTimeApi {

    /**
     * Messages are collected by apply on a new mutable list, with a severity set per step:
     * automatic time and time-zone mode failures are errors, the auto-time-required failure is a
     * warning, and time-zone failures are info.
     */
    override fun applySettings(settings: DateTimeSettings) = mutableListOf<TextMessage>().apply {
        try {
            // API 30 and later have a dedicated setter, while older versions write the global
            // setting as the string "1" or "0" instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                devicePolicyManager.setAutoTimeEnabled(adminComponent, settings.automaticTime)
                MonitorLogger.instance.error(TAG, "[applySettings] setAutoTimeEnabled ${settings.automaticTime} OK")
            } else {
                val v = if (settings.automaticTime) "1" else "0"
                devicePolicyManager.setGlobalSetting( adminComponent, Settings.Global.AUTO_TIME, v)
                MonitorLogger.instance.error(TAG, "[applySettings] set AUTO_TIME ${settings.automaticTime} done")
            }
        } catch (th: Throwable) {
            MonitorLogger.instance.error(TAG, "[applySettings] error setAutoTimeEnabled th=$th")
            // A message is added only when a Throwable escapes the step, and the log line above
            // still records it.
            add(TextMessage.ErrorMessage("error setting automatic time: $th"))
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                devicePolicyManager.setAutoTimeZoneEnabled(adminComponent, settings.automaticTime)
                MonitorLogger.instance.error(TAG, "[applySettings] setAutoTimeZoneEnabled ${settings.automaticTime} OK")
            } else {
                val v = if (settings.automaticTime) "1" else "0"
                devicePolicyManager.setGlobalSetting( adminComponent, Settings.Global.AUTO_TIME_ZONE, v)
                MonitorLogger.instance.error(TAG, "[applySettings] set AUTO_TIME_ZONE ${settings.automaticTime} done")
            }
        } catch (th: Throwable) {
            MonitorLogger.instance.error(TAG, "[applySettings] error setAutoTimeZoneEnabled th=$th")
            add(TextMessage.ErrorMessage("error setting automatic time zone: $th"))
        }

        try {
            // isPaused is read only on API 26 and later because of the short-circuit, so on older
            // versions only a closed monitor enables this step.
            val closed = monitorInfo.isClosed
            val paused = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && monitorInfo.isPaused
            if (closed || paused) {
                // The flag is inverted: timeChange = true (the user may change time) sets auto
                // time required to false, and timeChange = false sets it to true.
                devicePolicyManager.setAutoTimeRequired(adminComponent, !settings.timeChange)
                MonitorLogger.instance.error(TAG, "[applySettings] setAutoTimeRequired = ${!settings.timeChange} OK")
            } else {
                // When the monitor is neither closed nor paused, nothing is changed and no message
                // is added.
                MonitorLogger.instance.error(TAG, "[applySettings] skip setAutoTimeRequired ${!settings.timeChange}")
            }
        } catch (th: Throwable) {
            MonitorLogger.instance.error(TAG, "[applySettings] error setAutoTimeRequired th=$th")
            add(TextMessage.WarningMessage("error setting time change: $th"))
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // A false return adds an info message, yet the log line below runs either way.
                if (!devicePolicyManager.setTimeZone(adminComponent, settings.timeZone)) {
                    add(TextMessage.InfoMessage("error setting timeZone"))
                }
                MonitorLogger.instance.error(TAG, "[applySettings] setTimeZone=${settings.timeZone} OK")
            } else {
                // Below API 28 the time zone is left unchanged and no message is added.
                MonitorLogger.instance.error(TAG, "[applySettings] skip setTimeZone ${settings.timeZone}")
            }
        } catch (th: Throwable) {
            MonitorLogger.instance.error(TAG, "[applySettings] error setTimeZone $th")
            add(TextMessage.InfoMessage("error setting time zone: $th"))
        }
    }

    /**
     * These are getters, so each use calls AdminReceiver again instead of caching the result.
     */
    @Suppress("DEPRECATION")
    private val devicePolicyManager: DevicePolicyManager get() = AdminReceiver.getDevicePolicyManager(context)
    private val adminComponent get() = AdminReceiver.getAdminComponent(context)

    companion object {
        private const val TAG = "DateTimeOwnerApi"
    }
}
