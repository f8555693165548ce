/*
 * Shows Wi-Fi settings: the list of scanned networks, the Wi-Fi switch, an error text with a retry
 * button, and buttons for adding networks, opening saved networks and getting help. The view model
 * is injected in onViewCreated, after onCreateView has inflated the binding, so nothing may touch
 * viewModel before that. Rendering flows one way: both the view model's stateFlow and the retry
 * result go through updateWifiSettingsUi, which rebinds the whole screen. onDestroyView cancels
 * the view model's scope and disposes its pending Rx work and refresh subscription.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.nortezo.mcc.R


class WifiSettingsFragment :
    Fragment() {

    private lateinit var adapter: WifiNetworkAdapter
    internal lateinit var binding: WifiSettingsBinding

    @Inject
    lateinit var viewModel: WifiSettingsViewModel

    private var dialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return WifiSettingsBinding.inflate(inflater, container, false).let {
            binding = it
            binding.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancelling the view model's scope ends its coroutines along with the view, and a
        // cancelled scope starts no new work after this.
        viewModel.scope.cancel()
        viewModel.pendingActions.forEach { it.dispose() }
        // The list is cleared after disposal so that it holds no disposed items.
        viewModel.pendingActions.clear()
        viewModel.refreshSubscription?.dispose()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.debug(TAG, "onViewCreated")

        (AppContext.instance.getSimComponent() as FragmentInjector).inject(this)
        adapter = WifiNetworkAdapter()

        binding.networkList.adapter = adapter

        binding.networkList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = false
        }

        // Each clicked network launches setActiveNetwork in the fragment's lifecycle scope, which
        // outlives the view.
        adapter.networkClicks
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { network ->
                lifecycleScope.launch {
                    viewModel.setActiveNetwork(network)
                }
            })

        binding.toggleButton.setOnClickListener(DispatchingClickListener(this, 4))
        binding.addNetworkButton.setOnClickListener { addNetwork() }
        binding.savedNetworksButton.setOnClickListener { viewModel.openSavedNetworks() }
        binding.helpButton.setOnClickListener {
            openHelp()
        }


        // The toolbar switch element shows only once the root has scrolled down; at scrollY 0 or
        // below it is hidden.
        binding.root.setOnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY <= 0) {
                binding.switchToolbarElement.visibility = View.GONE
            } else {
                binding.switchToolbarElement.visibility = View.VISIBLE
            }
        }

        binding.retryButton.setOnClickListener {
            // Проверка доступности сети и перезаполнение списка настроенных сетей
            lifecycleScope.launch {
                // Retry waits for a fresh state and renders it directly, in addition to whatever
                // stateFlow emits.
                val availableNetworksFlow = viewModel.refreshConfiguredNetworks()
                updateWifiSettingsUi(availableNetworksFlow)
            }
        }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect { networks ->
                updateWifiSettingsUi(networks)
            }
        }
        viewModel.eventBus.post(ChannelEvents.MessageEvent(""))
    }

    private fun addNetwork() = viewModel.addNetwork()

    private fun openHelp() {
        // Any dialog still showing is dismissed before a new one replaces the reference, so
        // repeated taps leave only one help dialog.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.wifi_settings_help)
            .setMessage(R.string.wifi_settings_help_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Every state rebinds the screen: the list, the error with its retry, the switch (checked when Wi-Fi is on). */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateWifiSettingsUi(state: WifiNetworksSettingsViewState) {
        AppLogger.debug(TAG, "update viewState=$state")
        // The whole list is replaced and redrawn on every state.
        adapter.networks = state.scannedNetworks
        adapter.notifyDataSetChanged()
        val error = state.wifiSettingsError
        binding.errorText.isVisible = error != null
        binding.retryButton.isVisible = error != null
        // Each Outcome picks its own message, and Unknown also formats its own message into the
        // string.
        binding.errorText.text = when (error) {
            null -> ""
            Outcome.Ready -> getString(R.string.local_settings_wifi_scan_error_message_timeout)
            Outcome.Failed -> getString(R.string.local_settings_wifi_scan_error_message_failed)
            Outcome.Idle -> getString(R.string.local_settings_wifi_scan_error_message_disabled)
            Outcome.Pending -> getString(R.string.local_settings_wifi_scan_error_message_restarting)
            Outcome.LocationDisabled -> getString(R.string.local_settings_wifi_scan_error_message_location)
            is Outcome.Unknown -> getString(R.string.local_settings_wifi_scan_error_message_unknown, error.message)
        }
        // The switch and its toggle button both follow wifiSwitcherAvailable.
        binding.wifiSwitch.isEnabled = state.wifiSwitcherAvailable
        binding.toggleButton.isEnabled = state.wifiSwitcherAvailable
        binding.wifiSwitch.isChecked = state.wifiEnabled
    }

    companion object {
        private const val TAG = "WifiSettingsFragment"
    }

} // WifiSettingsFragment
