package unnamed

import kotlinx.coroutines.flow.first

internal class WifiSettingsLoadCoroutine(private val viewModel: WifiSettingsSavedNetworksViewModel) {

	suspend operator fun invoke() {
		val localViewModel = viewModel
		val networks = localViewModel.getSavedWifiNetworksUseCase()
		AppLogger.verbose(TAG, "[onStart] networks=$networks")

		// Only the network keys are handed to the reducer.
		val notifier = SavedNetworksReducer(
			networks.keys.toList()
		)
		// The flow keeps no value: the reducer waits for the screen's collector (it subscribes after onStart).
		localViewModel.savedNetworksFlow.subscriptionCount.first { it > 0 }
		localViewModel.savedNetworksFlow.emit(notifier)
	}

	companion object {
		private const val TAG = "WifiSettingsSavedNetworksViewModel"
	}
}
