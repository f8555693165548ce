/*
 * Holds the saved networks screen state as a fold of reducer functions: each reducer sent into
 * savedNetworksFlow is applied to the previous state, starting from a default state. Collecting
 * savedNetworks launches WifiSettingsLoadCoroutine in the IO scope, and events reach the EventBus
 * from that same scope.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch

import ru.nortezo.mcc.eventbus.EventBus

class WifiSettingsSavedNetworksViewModel(
    val getSavedWifiNetworksUseCase: GetSavedWifiNetworksUseCase,
    val wifiNetworkConfigurationUiRepository: WifiNetworkConfigurationUiRepository,
    val router: ServiceBundle,
    val eventBus: EventBus
) {
    companion object {
        const val DEFAULT_FLAG = 0
    }
    val scope = CoroutineUtils.createScope("WifiSettingsSavedNetworksViewModel", Dispatchers.IO)
    /**
     * With no replay and no extra buffer, a reducer emitted while nobody collects is dropped; with
     * collectors present, emit suspends until they take it.
     */
    val savedNetworksFlow = MutableSharedFlow<(WifiSavedNetworksSettingsViewState) -> WifiSavedNetworksSettingsViewState>(
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    /**
     * Each new collector starts again from the default state and triggers its own load.
     */
    val savedNetworks: Flow<WifiSavedNetworksSettingsViewState> = savedNetworksFlow.runningFold(
        WifiSavedNetworksSettingsViewState()
    )
    { state, reducer -> reducer(state) }
        .onStart { scope.launch { WifiSettingsLoadCoroutine(this@WifiSettingsSavedNetworksViewModel)() } }

    /**
     * Returns before the event is posted; the post runs later in scope.
     */
    fun postEvent(networkName: String) { scope.launch { eventBus.post(ChannelEvents.MessageEvent(networkName)) } }
}
