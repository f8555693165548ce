/*
 * Binds Wi-Fi settings view states to the fragment's views for as long as the collection runs.
 * Each emission shows or hides the progress bar, replaces the adapter's network list and dismisses
 * any open dialog. If the state carries an error, it builds a new error dialog: its message
 * depends on the error kind, its cancel button is wired to a ScanRestartCallback over the view
 * model, and its OK button is wired to a logging listener. Last, the switch and toggle
 * availability, the checked state and the status text are set from the same state.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * This suspends for as long as viewState keeps emitting, so it has to run in a coroutine tied to
 * the fragment's lifetime.
 */
internal suspend fun collectWifiState(fragment: WifiSettingsFragment) {
    fragment.viewModel.viewState.collect { state: WifiNetworksSettingsViewState ->
        LogDispatcher.instance.debug(
            "WifiSettingsFragment",
            "update viewState=$state"
        )
        val progressBar = fragment.binding.progressBar
        // INVISIBLE rather than GONE keeps the bar's layout space, so the list does not shift when
        // a scan starts or ends.
        progressBar.visibility = if (state.scanInProgress) View.VISIBLE else View.INVISIBLE
        fragment.adapter.networks = state.scannedNetworks
        // The whole list is rebound on every emission, even if the networks did not change.
        fragment.adapter.notifyDataSetChanged()
        // The previous dialog is dismissed on every emission, so at most one dialog built here is
        // on screen, and a new error replaces the old one.
        fragment.dialog?.dismiss()
        // While an error is present, the progress bar is hidden even if scanInProgress set it
        // visible just above.
        state.wifiSettingsError?.let { error: Outcome ->
            fragment.binding.progressBar.visibility = View.INVISIBLE
            val title = fragment.getString(R.string.settings_ui_wifi_error_title)
            // Each Outcome kind has its own message. Unknown also formats its own text into the
            // string.
            val message = when (error) {
                Outcome.Ready -> fragment.getString(R.string.local_settings_wifi_scan_error_message_timeout)
                Outcome.Failed -> fragment.getString(R.string.local_settings_wifi_scan_error_message_failed)
                Outcome.Idle -> fragment.getString(R.string.local_settings_wifi_scan_error_message_disabled)
                Outcome.Pending -> fragment.getString(R.string.local_settings_wifi_scan_error_message_restarting)
                Outcome.LocationDisabled -> fragment.getString(R.string.local_settings_wifi_scan_error_message_location)
                is Outcome.Unknown -> fragment.requireContext().getString(
                    R.string.local_settings_wifi_scan_error_message_unknown,
                    error.message
                )
            }
            val scanRestartCallback =
                ScanRestartCallback(fragment.viewModel)
            fragment.dialog = AlertDialog
                .Builder(fragment.requireActivity(), R.style.AlertDialogCustom)
                .setTitle(title)
                .setIcon(R.drawable.info)
                .setMessage(message)
                .setNegativeButton(
                    R.string.button_cancel,
                    DialogClickListener(
                        scanRestartCallback,
                        2
                    )
                )
                .setPositiveButton(
                    android.R.string.ok,
                    DialogClickListener6(
                        DialogOkLogLambda.Companion.instance,
                        1
                    )
                )
                .create()
                .also { obj: AlertDialog -> obj.show() }
        }
        // The switch and the toggle button share one availability flag, so they are always enabled
        // or disabled together.
        fragment.binding.wifiSwitch.isEnabled = state.wifiSwitcherAvailable
        fragment.binding.toggleButton.isEnabled = state.wifiSwitcherAvailable
        fragment.binding.wifiSwitch.isChecked = state.wifiEnabled
        fragment.binding.statusText.text = fragment.getString(
            if (state.wifiEnabled) R.string.local_settings_wifi_switch_on else R.string.local_settings_wifi_switch_off
        )
    }
}
