package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

class WifiNetworkConfigurationViewModel(
    private val wifiNetworkConfigurationUiRepository: WifiNetworkConfigurationUiRepository,
    private val addWifiNetworkUseCase: AddWifiNetworkUseCase,
    private val eventBus: EventBus,
    private val router: ScreenCallbacks
) {

    private var networkInfo: WifiNetworkInfo? = null
    private var lastState: WifiConfigurationInput? = null

    /**
     * No replay or extra buffer: emit suspends until collectors take the reducer, and a reducer is
     * dropped when none is collecting.
     */
    private val events = MutableSharedFlow<(SettingsUiState) -> SettingsUiState>(
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    // Each emitted reducer is applied to the previous state
    val uiState: Flow<SettingsUiState> = events
        .runningFold(SettingsUiState(), { state, reducer -> reducer(state) })
        .onStart {
            // scope is read only once collection starts, after construction, so declaring it below
            // is fine.
            scope.launch { WifiRestrictionsDelayedApplier(this@WifiNetworkConfigurationViewModel) }
        }.distinctUntilChanged()

    private val scope = CoroutineUtils.createScope("WifiSettingsNetworkConfigurationViewModel", Dispatchers.IO)

    fun updateState(reducer: (SettingsUiState) -> SettingsUiState) {
        // Blocks the calling thread until emit returns.
        runBlocking { events.emit(reducer) }
    }

    fun publishMessage(message: String) {
        scope.launch {
            eventBus.post(MessageEvent(message))
        }
    }

    companion object
}
