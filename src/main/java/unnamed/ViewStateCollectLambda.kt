/*
 * Renders the list fragment's view state. Each emitted state updates the empty placeholder and the
 * adapter. An error result is shown as a blocking dialog or a short snackbar, and the view model
 * is then told through onErrorShown.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar

private suspend fun TheListFragment.collectViewState() = with(binding) {
        viewModel.viewState.collect { state ->
            flNoInitialDevices.visibility = if (state.items.isEmpty()) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            adapter.secret = state.secret
            adapter.items = state.items

            // Both adapter fields were replaced, so every row is rebound.
            adapter.notifyDataSetChanged()
            if (state.state is ActionResult.Error) {
                val message = requireContext().getString(
                    when (state.state.action) {
                        ActionType.UPDATE_DEVICE -> R.string.mdm_device_update_failed
                        ActionType.RELOAD_DEVICE -> R.string.mdm_device_reload_failed
                    }
                )

                val error = errorDetailsMapper.map(state.state.details)
                // The dialog marks the error as shown only when it is dismissed. The snackbar
                // marks it right after show().
                if (state.state.blocking) {
                    AlertDialog.Builder(requireContext(), R.style.MdmAlertDialogTheme)
                        .setTitle(message)
                        .setMessage(error)
                        .setNeutralButton(R.string.mdm_dialog_ok) { _, _ -> }
                        .setOnDismissListener { viewModel.onErrorShown() }
                        .show()
                } else {

                    Snackbar.make(
                        requireView(),
                        "$message\n$error",
                        Snackbar.LENGTH_SHORT
                    ).apply {
                        // Two lines make room for the action message and the mapped error, which
                        // are joined by a newline.
                        view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).maxLines =
                            2
                        show()
                        viewModel.onErrorShown()
                    }
                }
            }
        }
    }
