/*
 * Shows the active Wi-Fi network's name and signal level, the number of found networks and a
 * Wi-Fi-off marker, each kept in step with a view-model flow. The binding is set in onCreateView
 * and the view model is injected first in onViewCreated. That way both lateinit fields are ready
 * before the listeners and collectors touch them. Collectors run in the view lifecycle's scope and
 * stop with the view. The manage-networks button opens system Wi-Fi settings, either directly or
 * after a confirmation dialog, as a feature parameter decides.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.nortezo.mcc.wifi.domain.model.WifiSignalLevel

class WifiSignalFragment : Fragment() {
    internal lateinit var binding: WifiFragmentBinding

    lateinit var viewModel: WifiSettingsNetworkInfoViewModel

    private var alertDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WifiFragmentBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (ComponentHolder.appComponent() as MccComponent).inject(this)

        binding.launchWifiDetailsSettings.setOnClickListener {
            requireContext().launchWifiDetailsSettings()
        }

        binding.activeNetworkCard.setOnClickListener {
            requireContext().launchWifiSettings()
        }

        binding.manageNetworks.setOnClickListener {
            showDisableWifiConfirmationAlert()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each collect suspends for as long as its flow runs, so every flow gets its own child
            // coroutine. In a single coroutine, the later collectors would not start until the
            // earlier flow ended.
            launch {
                viewModel.activeNetworkName.collect { name ->
                    binding.activeNetworkName.text = name
                    // The title is built from the view model's current name, so it is rebuilt on
                    // every new name.
                    setTitle()
                }
            }

            launch {
                // getValue throws if a level has no entry in the icon map or the title map.
                viewModel.activeNetworkSignalLevel.collect { level ->
                    binding.activeNetworkSignalLevel.setImageResource(WifiSettingsNetworkInfoFragment.signalIconResIds.getValue(level))
                    binding.activeNetworkSignalLevelTitle.setText(WifiSettingsNetworkInfoFragment.signalTitleResIds.getValue(level))
                }
            }

            launch {
                viewModel.foundNetworksCount.collect { count ->
                    binding.foundNetworksCount.text = count.toString()
                }
            }

            launch {
                viewModel.wifiDisabled.collect { disabled ->
                    binding.wifiDisabled.visibility = if (disabled) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
    }

    /**
     * Needs the host to be MainActivity; the cast throws otherwise.
     */
    private fun setTitle() {
        (requireActivity() as MainActivity).supportActionBar?.title = getString(
            R.string.widget_title,
            requireContext().getString(R.string.widget_wifi),
            viewModel.activeNetworkName.value
        )
    }

    private fun showDisableWifiConfirmationAlert() {
        // Repeated taps open no second dialog. The field is reset whenever the dialog is dismissed.
        if (alertDialog != null) {
            return
        }

        val app = requireActivity().application as MobileControlCenterApplication
        // A missing parameter, or any text other than "true" in any letter case, gives false. So
        // the dialog appears only for "true"; otherwise settings open at once.
        if (!app.featureProvider.get("wifiSignal").params["disableWifiDialog"].toBoolean()) {
            requireContext().launchWifiSettings()
            return
        }

        alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.alert_disable_wifi_title)
            .setMessage(R.string.alert_disable_wifi_message)
            .setIcon(R.drawable.ic_warning)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                alertDialog = null
                requireContext().launchWifiSettings()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                alertDialog = null
            }
            .setOnDismissListener { alertDialog = null }
            .create()
        alertDialog?.show()
    }
}
