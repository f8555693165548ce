/*
 * Reads and writes the system screen brightness and brightness mode through Settings.System,
 * converting between a 0–100 percent and the stored 0–255 level. Both setters wrap their work in
 * runCatching and log failures without rethrowing. The getters are not wrapped, so their errors
 * reach the caller.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import kotlin.math.ceil

class DisplaySettingsRepositoryImpl(
    private val context: Context
) : DisplaySettingsRepository {
    override fun setBrightnessPercent(
        percent: Int
    ) {
        runCatching {
            // Percent is scaled to the 0–255 range and rounded up, for example 50 becomes 127.5
            // and then 128, and 100 becomes 255.
            val value = ceil(percent * 2.55).toInt()
            LogDispatcher.Companion.instance.debug(
                "DisplaySettingsRepositoryImpl",
                "[setBrightnessLevelPercentage] brightness=${percent.toUInt()} value=$value"
            )
            Settings.System.putInt(resolver, "screen_brightness", value)
        }.onFailure { e: Throwable ->
            LogUtils.logError(
                "[setBrightnessLevelPercentage] error=",
                e,
                LogDispatcher.Companion.instance,
                "DisplaySettingsRepositoryImpl"
            )
        }
    }
    override fun setAutoBrightnessEnabled(
        enabled: Boolean
    ) {
        runCatching {
            val ord = if (enabled) 1 else 0
            LogDispatcher.Companion.instance.debug(
                "DisplaySettingsRepositoryImpl",
                "[setAutoBrightnessEnabled] stateEnabled=$enabled"
            )
            // The brightness mode is written as 1 when automatic brightness is enabled and 0 when
            // it is manual.
            Settings.System.putInt(resolver, "screen_brightness_mode", ord)
        }.onFailure { e: Throwable ->
            LogUtils.logError(
                "[setAutoBrightnessEnabled] error=",
                e,
                LogDispatcher.Companion.instance,
                "DisplaySettingsRepositoryImpl"
            )
        }
    }
    override fun isAutoBrightnessEnabled(): Boolean {
        return Settings.System.getInt(resolver, "screen_brightness_mode") == 1
    }
    /**
     * This getter and the mode check use getInt with no default, so a missing setting throws
     * SettingNotFoundException instead of returning a value.
     */
    override fun getBrightnessPercent(): Int {
        // Converting back truncates, so the round trip can drift: a stored 128 reads as 50.19 and
        // returns 50, while a stored 1 reads as 0.
        return (Settings.System.getInt(resolver, "screen_brightness") / 2.55).toUInt().toInt()
    }
    /**
     * The resolver is fetched from the context on each access and not cached.
     */
    private val resolver: ContentResolver
        get() = context.getContentResolver()
}
