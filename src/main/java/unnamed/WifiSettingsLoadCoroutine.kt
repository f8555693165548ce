package unnamed

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking

internal class WifiSettingsLoadCoroutine(private val viewModel: WifiSettingsSavedNetworksViewModel) {

	suspend operator fun invoke() {
		val localViewModel = viewModel
		val networks = localViewModel.getSavedWifiNetworksUseCase.execute()
		AppLogger.verbose(TAG, "[onStart] networks=$networks")

		// Only the network keys are handed to the reducer.
		val notifier = SavedNetworksReducer(
			networks.keys.toList()
		)
		// runBlocking blocks the calling thread until the reducer finishes and the resulting flow
		// completes.
		runBlocking {
			val notifierResult = notifier.execute()

			localViewModel.use(notifierResult).collect()
		}
	}

	companion object {
		private const val TAG = "WifiSettingsSavedNetworksViewModel"
	}
}
