/*
 * Renders the progress form from the view model's UI state: each emitted state sets the root's
 * background, clickability and progress visibility. For an Error state, a wrong kiosk exit
 * password opens a dialog whose OK button resets the error through ResetErrorStateAction, while
 * any other cause shows a short snackbar and resets the error at once.
 */
package unnamed

import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.LENGTH_SHORT
import ru.nortezo.mcc.screenlock.domain.model.exception.KioskWrongExitPasswordException

internal suspend fun ProgressFormFragment.observeState() {
    viewModel.uiState.collect { state ->
        val initialValueRes = if (state.state == UiState2.Done) {
            R.color.colorWhite
        } else {
            R.color.colorKioskOverlay
        }
        val initialValue = ContextCompat.getColor(
            requireContext(),
            initialValueRes
        )
        // Only Done makes the root clickable, matching its white background; every other state
        // gets the overlay colour.
        binding.root.isClickable = (state.state == UiState2.Done)
        binding.root.setBackgroundColor(initialValue)

        // The root stays visible so its child progress view can show; Loading shows the progress view.
        binding.root.visibility = VISIBLE
        binding.progressView.visibility = if (state.state is UiState2.Loading) VISIBLE else INVISIBLE
        if (state.state is UiState2.Error) {
            val cause = (state.state as? UiState2.Error)?.th
            if (cause is KioskWrongExitPasswordException) {
                AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle)
                    .setTitle(getString(R.string.dialog_kiosk_exit_title_error))
                    .setMessage(getString(R.string.dialog_incorrect_password))
                    .setPositiveButton(
                        R.string.ok,
                        ActionClickListener2(ResetErrorStateAction(viewModel), 0))
                    .create()
                    .show()
            } else {
                val snackbar =
                    Snackbar.make(requireView(), cause?.messageOrDefault().orEmpty(), LENGTH_SHORT)
                val textView =
                    snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                // Lets the error text wrap to two lines; the null-safe call skips this if the text
                // view is not found.
                textView?.maxLines = 2
                snackbar.show()
                viewModel.resetError()
            }
        }
    }
}
