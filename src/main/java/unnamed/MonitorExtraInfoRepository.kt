package unnamed

import android.content.SharedPreferences

/**
 * What the monitor screen keeps between starts: whether the Knox Mobile Enrollment start screen
 * was shown, and whether the screen is to show its empty stage.
 */
interface MonitorExtraInfoRepository {
    fun shouldShowEmptyStage(): Boolean
    fun isStartScreenShown(): Boolean
    fun markStartScreenShown()
}

/** [MonitorExtraInfoRepository] on the "monitor_extra_info" preferences. */
class MonitorExtraInfoRepositoryImpl(private val preferences: SharedPreferences) : MonitorExtraInfoRepository {

    override fun shouldShowEmptyStage(): Boolean = preferences.getBoolean(KEY_SHOW_EMPTY_STAGE, false)

    override fun isStartScreenShown(): Boolean = preferences.getBoolean(KEY_START_SCREEN_SHOWN, false)

    override fun markStartScreenShown() {
        preferences.edit().putBoolean(KEY_START_SCREEN_SHOWN, true).apply()
    }

    private companion object {
        const val KEY_SHOW_EMPTY_STAGE = "show_empty_stage"
        const val KEY_START_SCREEN_SHOWN = "start_screen_shown"
    }
}
