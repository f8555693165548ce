/*
 * Tries to exclude the app from battery optimizations and logs each step. writeLog first checks
 * the manufacturer and that the system screen for this request resolves. It then asks the Knox
 * battery API, and only if that call throws does it fall back to a user prompt through the
 * presenter. After the prompt it rechecks the state.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger

class BatteryOptimizationsExclusionImpl(
    private val monitorInfo: MonitorInfo,
    private val deviceInfo: DeviceInfo,
    private val knoxBatteryApi: BatteryApi,
    private val presenter: GrayScreenPresenter,
    private val context: Context
) : LogWriter {

    override suspend fun writeLog(logger: Logger) {
        logger.writeLine("Exclude self from battery optimizations")
        // On a SberDevices device no exclusion is attempted and the skip is
        // only logged.
        if (deviceInfo.manufacturer.equals("SberDevices", false)) {
            logger.writeLine("Skip ignoring battery optimizations for ${deviceInfo.manufacturer}")
        } else if (hasIgnoreBatteryOptimizationsActivity()) {
            when {
                // Nothing is done when getState already reports the package as excluded.
                !isIgnoringBatteryOptimizations() -> {
                    // True only when the Knox setState call threw; after a successful call no user
                    // prompt is shown. The failure is logged as a warning and not rethrown.
                    val requestExclusionOldWay = !kotlin.runCatching {
                        with(monitorInfo) {
                            knoxBatteryApi.setState(packageName, isPaused, true)
                        }
                    }
                        .onFailure {
                            LogUtils.writeError(
                                "WARNING: Failed to ignore battery optimizations via Knox API: ",
                                it,
                                logger
                            )
                        }
                        .isSuccess

                    if (requestExclusionOldWay) {
                        requestBatteryExclusion(logger)
                    }
                }
            }
        }
    }

    private fun hasIgnoreBatteryOptimizationsActivity(): Boolean {
        // Below API 23 (M) this settings screen does not exist, so the method returns false
        // without querying the package manager.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.applicationContext.packageManager.let { packageManager ->
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                        .setData(Uri.parse("package:${context.applicationContext.packageName}"))
                    // API 33 and up use the ResolveInfoFlags overload; older levels take the int
                    // flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        packageManager.resolveActivity(intent, PackageManager.ResolveInfoFlags.of(0L))
                    } else {
                        packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    }
                } != null
    }

    fun isIgnoringBatteryOptimizations(): Boolean {
        // Any exception from getState counts as not ignoring, so writeLog goes on to the Knox
        // attempt.
        return runCatching {
            knoxBatteryApi.getState(monitorInfo.packageName, false)
        }.getOrDefault(false)
    }

    suspend fun requestBatteryExclusion(logger: Logger) {
        logger.writeLine("Request battery exclusion")
        val result = presenter.requestExclusion()
        val batteryOptimizationsIgnored = isIgnoringBatteryOptimizations()
        logger.writeLine("Request battery exclusion result=$result batteryOptimizationsIgnored=$batteryOptimizationsIgnored")
        // Throws IllegalStateException when the recheck still reports optimization active,
        // whatever result the presenter returned. writeLog does not catch it, so it reaches
        // writeLog's caller.
        if (!batteryOptimizationsIgnored) {
            error("User cancelled request")
        }
    }
}
