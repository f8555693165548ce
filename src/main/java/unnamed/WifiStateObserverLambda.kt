/*
 * Keeps the Wi-Fi settings view model in step with the radio state. Invoking first pushes the
 * current enabled flag and then collects every state update. On ENABLED a network scan starts. On
 * DISABLED any running scan job is cancelled and the network list and selection are cleared. Other
 * states only update the enabled flag.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import ru.nortezo.mcc.wifi.domain.model.WifiState

class WifiStateObserverLambda(private val viewModel: WifiSettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.run {
            // Seeding from stateEnabled makes the flag correct before the first update arrives.
            updateState(WifiAutoConnectEvent(wiFiStateRepository.stateEnabled == WifiState.ENABLED))
        }
        viewModel.wiFiStateRepository.stateUpdates.collect(WifiStateCollector(viewModel))
    }

    class WifiStateCollector(private val viewModel: WifiSettingsViewModel) : FlowCollector<WifiState> {
        override suspend fun emit(value: WifiState) {
            val state = value
            viewModel.run {
                updateState(
                    WifiAutoConnectEvent(
                        isEnabled = state == WifiState.ENABLED
                    )
                )
                when (state) {
                    WifiState.ENABLED -> {
                        startNetworkScan()
                    }
                    WifiState.DISABLED -> {
                        scanJob?.cancel()
                        updateState(
                            WifiNetworkListUpdateLambda(
                                scanResults = listOf(),
                                selectedNetwork = null
                            )
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}
