package unnamed

/** The screen brightness (in percent) and the auto-brightness mode of the system settings. */
interface DisplaySettingsRepository {
    fun setBrightnessPercent(percent: Int)

    fun setAutoBrightnessEnabled(enabled: Boolean)

    fun isAutoBrightnessEnabled(): Boolean

    fun getBrightnessPercent(): Int
}
