package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

class WifiNetworkConfigurationViewModel(
    internal val uiRepository: WifiNetworkConfigurationUiRepository,
    internal val addNetworkUseCase: AddWifiNetworkUseCase,
    private val eventBus: EventBus,
    internal val router: ScreenLockRouter
) {

    internal var networkInfo: WifiNetworkInfo? = null
    internal var lastState: WifiConfigurationInput? = null

    /**
     * No replay: a reducer is dropped when none is collecting. The buffer lets a reducer be posted from the
     * collector's own thread (the screen's) without waiting for it.
     */
    internal val events = MutableSharedFlow<(SettingsUiState) -> SettingsUiState>(extraBufferCapacity = 64)

    // Each emitted reducer is applied to the previous state
    val uiState: Flow<SettingsUiState> = events
        .runningFold(SettingsUiState(), { state, reducer -> reducer(state) })
        .onStart {
            // scope is read only once collection starts, after construction, so declaring it below
            // is fine.
            scope.launch { WifiRestrictionsDelayedApplier(this@WifiNetworkConfigurationViewModel).applyDelayed() }
        }.distinctUntilChanged()

    internal val scope = CoroutineUtils.createScope("WifiSettingsNetworkConfigurationViewModel", Dispatchers.IO)

    /** Emits at once on the caller's thread (undispatched); it suspends only while the buffer is full. */
    fun updateState(reducer: (SettingsUiState) -> SettingsUiState) {
        scope.launch(start = CoroutineStart.UNDISPATCHED, block = SharedFlowEmitter2(this, reducer))
    }

    /** After an error is shown the form can be saved again. */
    fun resetState() = updateState(ViewState.updater(LoadState.Idle))

    fun publishMessage(message: String) {
        scope.launch {
            eventBus.post(ChannelEvents.MessageEvent(message))
        }
    }

    companion object
}
