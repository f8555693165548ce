/*
 * Adds one Wi-Fi network as untrusted through the view model's use case; on success it logs and
 * routes back, and on failure it logs and publishes an error state.
 */
package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

class AddNetworkCoroutine(
    private val viewModel: WifiNetworkConfigurationViewModel,
    private val network: WifiNetwork
) {

    suspend operator fun invoke() {
        runCatching {
            viewModel.addNetworkUseCase.addNetwork(network, trusted = false)
        }.onSuccess {
            Logger.verbose(
                tag = TAG,
                message = "Network $network added"
            )
        }.onFailure { e ->
            Logger.warning(
                tag = TAG,
                message = "Network $network was not added: $e"
            )
            viewModel.updateState(ViewState.updater(LoadState.Error(error = e)))
        }.onSuccess {
            // The Result passes through the chain unchanged, so this second onSuccess runs only
            // after a successful add; on failure the screen stays open with the error.
            viewModel.router.back()
        }
    }

    private companion object {
        const val TAG = "WifiSettingsNetworkConfigurationViewModel"
    }
}
