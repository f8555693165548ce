/*
 * Builds the view state for a Wi-Fi network details screen as a fold of update functions. Each
 * function emitted on events is applied to the previous state, starting from a default
 * WifiNetworkInfoSettingsViewState, and distinctUntilChanged drops states equal to the last one.
 * Collecting viewStates launches loadConnectionState in the IO scope. That load reads the selected
 * SSID, the connected network, the stored assignable holders and the supervisor's answers, then
 * emits one update. Each new collector starts another load.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch
import ru.nortezo.mcc.assignables.model.entity.WifiTarget
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType
import ru.nortezo.mcc.wifi.domain.model.WifiSignalLevel

class WifiSettingsNetworkInfoViewModel(
    internal val router: ServiceBundle,
    internal val getWifiConnectedNetworkInfoUseCase: GetWifiConnectedNetworkInfoUseCase,
    internal val wifiNetworkConfigurationUiRepository: WifiNetworkConfigurationUiRepository,
    private val wifiConfigurationSupervisorFactory: WifiConfigurationSupervisorFactory,
) {

    /**
     * With no replay and zero extra buffer, an emit with no subscriber is dropped, and with
     * subscribers it suspends until they receive it.
     */
    private val events =
        MutableSharedFlow<(WifiNetworkInfoSettingsViewState) -> WifiNetworkInfoSettingsViewState>(
            extraBufferCapacity = DEFAULT_FLAGS
        )

    internal val scope = CoroutineUtils.createScope("WifiSettingsNetworkInfoViewModel", Dispatchers.IO)

    val viewStates: Flow<WifiNetworkInfoSettingsViewState> =
        events
            .runningFold(
                initial = WifiNetworkInfoSettingsViewState(),
                operation = { state, update -> update(state) }
            )
            .onStart { scope.launch { loadConnectionState() } }
            .distinctUntilChanged()


    internal suspend fun loadConnectionState() {

        // Without this delay the emit could come before events has a subscriber and be lost.
        delay(200L)

        // With no selected SSID the load ends without emitting, leaving the default state.
        val wifiTargetSsid =
            wifiNetworkConfigurationUiRepository.getSelectedSsid()
                ?: return

        val networkInfo = getWifiConnectedNetworkInfoUseCase()

        val isConnected = networkInfo != null && wifiTargetSsid == networkInfo.ssid

        // Saved status is asked only for the connected network; otherwise it is false.
        val isSaved =
            if (isConnected) {
                createSupervisor().isAvailable()
            } else {
                false
            }

        // True when no stored holder targets a WifiTarget with this SSID.
        val isNotAddedToMc =
            with(Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()) {
                getAll()
                    .none { it.target == WifiTarget(ssid = wifiTargetSsid) }
            }

        val isRemovable =
            if (isNotAddedToMc) {
                createSupervisor().isRemovable(wifiTargetSsid)
            } else {
                false
            }

        // The connected network's security comes from its connection info; otherwise the
        // supervisor is asked by SSID.
        val securityType =
            if (isConnected) {
                networkInfo?.securityType
            } else {
                createSupervisor().getSecurityType(wifiTargetSsid)
            }

        // With no network info the signal defaults to GOOD, and a missing security type to
        // UNKNOWN.
        val viewState = WifiStateUpdateLambda(
            ssid = wifiTargetSsid,
            isConnected = isConnected,
            isRemovable = isRemovable,
            isSaved = isSaved,
            isNotAddedToMc = isNotAddedToMc,
            signalLevel = networkInfo?.signalLevel ?: WifiSignalLevel.GOOD,
            securityType = securityType ?: WifiSecurityType.UNKNOWN,
        )

        events.emit(viewState)
    }

    /**
     * Resolves a new supervisor on every call; one load calls this at most twice, since isSaved
     * and the supervisor security lookup never both run.
     */
    fun createSupervisor() = wifiConfigurationSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE)

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
