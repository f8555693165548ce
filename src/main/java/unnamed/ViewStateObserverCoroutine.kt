/*
 * Renders a Wi-Fi network's details into WifiSettingsNetworkInfoFragment. observe collects the
 * fragment view model's viewStates with a ViewStateCollector and suspends for as long as that flow
 * runs. Each emitted state rewrites the fragment's binding: the ssid, the security label, the
 * connection status and signal, and which action buttons, group and dividers are visible.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import unnamed.WifiNetworkInfoSettingsViewState
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType

class ViewStateObserverCoroutine(private val fragment: WifiSettingsNetworkInfoFragment) {

    suspend fun observe() {
        fragment.viewModel.viewStates.collect(ViewStateObserverCoroutine.ViewStateCollector(fragment))
    }

    class ViewStateCollector(private val fragment: WifiSettingsNetworkInfoFragment) : FlowCollector<WifiNetworkInfoSettingsViewState> {
        override suspend fun emit(value: WifiNetworkInfoSettingsViewState) {
            Logger.instance.debug("WifiSettingsNetworkInfoFragment", "update viewState=$value")
            val binding = fragment.binding
            binding.ssidText.text = value.ssid
            binding.securityText.text = fragment.getString(
                when (value.wifiSecurityType) {
                    WifiSecurityType.OPEN -> 2131886689
                    WifiSecurityType.OWE -> 2131886688
                    WifiSecurityType.WEP -> 2131886695
                    WifiSecurityType.PSK -> 2131886697
                    WifiSecurityType.SAE -> 2131886696
                    WifiSecurityType.EAP_WPA3_ENTERPRISE_192_BIT -> 2131886685
                    else -> 2131886692
                }
            )
            if (value.isConnected) {
                binding.statusText.text = fragment.getString(2131886677)
                binding.signalContainer.visibility = View.VISIBLE
                // A null signalLevel, or a lookup that yields null, falls back to the literal icon
                // and title ids.
                val resId: Int = value.signalLevel?.let { WifiSettingsNetworkInfoFragment.signalIconResIds.get(it) } ?: 2131230922
                val resId2: Int = value.signalLevel?.let { WifiSettingsNetworkInfoFragment.signalTitleResIds.get(it) } ?: 2131886701
                binding.signalImage.setImageResource(resId)
                binding.signalTitle.text = fragment.getString(resId2)
            } else {
                binding.statusText.text = fragment.getString(2131886682)
                binding.signalContainer.visibility = View.GONE
            }
            binding.disconnectButton.visibility = if (value.isDisconnectSupported) View.VISIBLE else View.GONE
            binding.forgetButton.visibility = if (value.isForgetSupported) View.VISIBLE else View.GONE
            binding.editButton.visibility = if (value.isEditSupported) View.VISIBLE else View.GONE
            // With no action available, the group is hidden and the dividers keep whatever
            // visibility they had before.
            if (!value.isForgetSupported && !value.isDisconnectSupported && !value.isEditSupported) {
                binding.actionsGroup.visibility = View.GONE
            } else {
                binding.actionsGroup.visibility = View.VISIBLE
                // A divider shows only between two visible buttons. forgetDivider needs both
                // forget and disconnect, and editDivider needs edit plus either of the others. For
                // example, disconnect and edit alone give forgetDivider GONE and editDivider
                // VISIBLE.
                binding.forgetDivider.visibility = if (value.isForgetSupported && value.isDisconnectSupported) View.VISIBLE else View.GONE
                binding.editDivider.visibility = if ((value.isForgetSupported || value.isDisconnectSupported) && value.isEditSupported) View.VISIBLE else View.GONE
            }
        }
    }
}
