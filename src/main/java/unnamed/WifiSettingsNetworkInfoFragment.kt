package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.nortezo.mcc.R
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo
import ru.nortezo.mcc.wifi.domain.model.WifiSignalLevel

/**
 * The kiosk's Wi-Fi network info screen (opened from the saved networks list for the network chosen there): its
 * name, security type and connection (its signal while connected), and the actions the view model offers for it:
 * disconnect, forget, edit (the network form).
 */
class WifiSettingsNetworkInfoFragment : Fragment() {

    internal lateinit var binding: WifiSettingsNetworkInfoBinding

    lateinit var viewModel: WifiSettingsNetworkInfoViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WifiSettingsNetworkInfoBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (AppContext.instance.getSimComponent() as FragmentInjector2).inject(this)
        binding.forgetButton.setOnClickListener { ForgetNetworkClickAction(this)() }
        binding.disconnectButton.setOnClickListener { viewModel.scope.launch { ForgetNetworkAction(viewModel).run() } }
        binding.editButton.setOnClickListener {
            viewModel.wifiNetworkConfigurationUiRepository.getSelectedSsid()?.let {
                viewModel.wifiNetworkConfigurationUiRepository.setSelectedNetwork(WifiNetworkInfo(it))
                viewModel.router.onStart()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { ViewStateObserverCoroutine(this@WifiSettingsNetworkInfoFragment).observe() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.scope.cancel()
    }

    companion object {
        val signalIconResIds = mapOf(
            WifiSignalLevel.MAX to R.drawable.wifi_level_max,
            WifiSignalLevel.GOOD to R.drawable.wifi_level_good,
            WifiSignalLevel.NORMAL to R.drawable.wifi_level_normal,
            WifiSignalLevel.WEAK to R.drawable.wifi_level_weak,
            WifiSignalLevel.NULL to R.drawable.wifi_level_null
        )

        val signalTitleResIds = mapOf(
            WifiSignalLevel.MAX to R.string.wifi_signal_max,
            WifiSignalLevel.GOOD to R.string.wifi_signal_good,
            WifiSignalLevel.NORMAL to R.string.wifi_signal_normal,
            WifiSignalLevel.WEAK to R.string.wifi_signal_weak,
            WifiSignalLevel.NULL to R.string.wifi_signal_null
        )
    }
}
