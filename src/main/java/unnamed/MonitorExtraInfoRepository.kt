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

/**
 * [MonitorExtraInfoRepository] on the "monitor_extra_info" preferences; the start screen mark is the store's KME
 * provision mark ([ProvisioningStateSource.kmeProvisionLaunched]).
 */
class MonitorExtraInfoRepositoryImpl(
    private val preferences: SharedPreferences,
    private val provisioningState: ProvisioningStateSource,
) : MonitorExtraInfoRepository {

    override fun shouldShowEmptyStage(): Boolean = preferences.getBoolean(KEY_SHOW_EMPTY_STAGE, false)

    override fun isStartScreenShown(): Boolean = provisioningState.kmeProvisionLaunched

    override fun markStartScreenShown() = provisioningState.markKmeProvisionLaunched()

    private companion object {
        const val KEY_SHOW_EMPTY_STAGE = "show_empty_stage"
    }
}
