package unnamed

import android.view.View

/**
 * Shows the components tab's state: its rows, the log export's progress, the return-to-kiosk
 * button, and an action's error once (then the state is reset).
 */
class MonitorInfoObserver(private val fragment: MonitorInfoFragment) {

    suspend fun observe() {
        fragment.viewModel.stateFlowTransform.collect { state ->
            fragment.adapter.items = state.items.toList()
            fragment.binding.progressIndicator.visibility =
                if (state.logsExportInProgress == true) View.VISIBLE else View.GONE
            fragment.binding.button1.isEnabled = state.logsExportInProgress != true
            with(fragment) { binding.button2.visibility = state.returnToKioskAvailable.toVisibility() }
            val result = state.state
            if (result is ActionResult.ErrorResult) {
                val context = fragment.requireContext()
                fragment.say(
                    fragment.resultHandler.resolve(result.action, context) + ": " +
                        fragment.settingsStore.toErrorMessage(result.details, context)
                )
                fragment.viewModel.resetState()
            }
        }
    }
}
