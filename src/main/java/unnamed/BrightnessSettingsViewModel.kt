package unnamed

import android.content.Context
import android.os.Build
import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.nortezo.mcc.eventbus.EventBus
import kotlin.time.Duration.Companion.milliseconds

class BrightnessSettingsViewModel(
    val displaySettingsRepository: DisplaySettingsRepository,
    private val context: Context,
    val eventBus: EventBus,
    private val router: ScreenLockRouter,
) {

    /** Сабджект для эмита событий с состоянием экрана */
    private val settingsEvents = MutableSharedFlow<BrightnessSettingsViewState.() -> BrightnessSettingsViewState>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    val scope = CoroutineUtils.createScope(TAG, Dispatchers.IO)

    /**
     * Holds the single running timer. Each start cancels and replaces it.
     */
    private var periodicCheckJob: Job? = null

    /** Состояние экрана, которое видит пользователь */
    val state: StateFlow<BrightnessSettingsViewState> = settingsEvents
        .runningFold(BrightnessSettingsViewState()) { result, change -> result.change() }
        .onStart {

            // Polling starts when state is first collected. Because isFirstCall is false, each
            // snapshot is emitted only while the current state has no permission request.
            startPeriodicSettingsCheck(isFirstCall = false)
        }
        .distinctUntilChanged()
        .stateIn(
            scope = scope,
            started = SharingStarted.Lazily,
            initialValue = BrightnessSettingsViewState(),
        )

    /** The state as the display settings screen holds it. */
    val displaySettingsProp = DisplaySettingsProp(state)

    /**
     * OK of the dialog saying no system screen grants WRITE_SETTINGS: the check starts again as a first call, so the
     * values go on showing while the permission request stays open (the check otherwise emits nothing then).
     */
    val dataSource = WriteSettingsRequest()

    inner class WriteSettingsRequest {
        fun clear() = startPeriodicSettingsCheck(isFirstCall = true)
    }

    /** OK of the dialog saying the settings can't be read (the check stopped): back to the previous kiosk screen. */
    val action = Runnable { router.back() }

    /** Posts a message event (the screen's title or a line of its own) on the event bus. */
    fun publishMessageEvent(title: String) {
        scope.launch { eventBus.post(ChannelEvents.MessageEvent(title)) }
    }

    /**
     * Any exception from canWrite is treated as no permission.
     */
    private fun canWriteSystemSettings(): Boolean = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.System.canWrite(context)
        } else {
            // Before API 23 there is no runtime write-settings permission, so writing is assumed
            // allowed.
            true
        }
    }.getOrDefault(false)

    /**
     * Запускает таймер для периодической проверки яркости. Каждые 0.5 секунду проверяет значения яркости и положения
     * слайдера. В случае ошибки логирует ошибку и кидает ex, что заставить обвалиться всему потоку
     */
    private fun startPeriodicSettingsCheck(isFirstCall: Boolean) {
        AppLogger.debug(TAG, "[startPeriodicSettingsCheck]")
        // Cancelling first keeps at most one timer polling the repository.
        periodicCheckJob?.cancel()
        // The first check runs immediately, then one runs every 500 ms.
        periodicCheckJob = scope.launchTimer(
            0L.milliseconds,
            500L.milliseconds,
        ) {
            runCatching {
                val brightnessPercentage = displaySettingsRepository.getBrightnessPercent()
                val autoBrightnessEnabled = displaySettingsRepository.isAutoBrightnessEnabled()
                val permissionGranted = canWriteSystemSettings()
                // Only 0..100 inclusive enables the slider. Any other value, such as -1, disables
                // it.
                val sliderEnabled = brightnessPercentage in 0..100

                val settingsViewState = UpdateStateLambda(
                    brightnessPercentage,
                    autoBrightnessEnabled,
                    permissionGranted,
                    permissionGranted.not(),
                    sliderEnabled
                )

                // Новое состояние эмитится при первом вызове или если в текущем нет запроса разрешения
                if (isFirstCall || state.value.displayPermissionRequest.not()) settingsEvents.emit(settingsViewState)
            }.onFailure {
                LogUtils.logError("[startPeriodicSettingsCheck] error=", it, AppLogger, TAG)

                // The error state is emitted before rethrowing, so collectors see the failure even
                // though the exception leaves the timer block.
                settingsEvents.emit(BrightnessSettingsErrorState(it))
                throw it
            }
        }
    }

    private companion object {

        const val TAG = "BrightnessSettingsViewModel"

        const val INITIAL_INDEX = 0
    }
}
