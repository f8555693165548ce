/*
 * RecyclerView adapter that shows one row per WifiNetworkInfo, with its SSID, connection status,
 * Wi-Fi standard badge and signal icon. Callers replace the networks list; the adapter sends no
 * change notifications itself. A click on a row runs a ForgetWifiNetworkAction built for that
 * row's network, and networkClicks is exposed as a PublishSubject.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.nortezo.mcc.wifi.domain.model.WifiConnectionStatus
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo
import ru.nortezo.mcc.wifi.domain.model.WifiSignalLevel
import ru.nortezo.mcc.wifi.domain.model.WifiStandard

class WifiNetworkAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var networks = listOf<WifiNetworkInfo>()
    val networkClicks = PublishSubject.create<WifiNetworkInfo>()

    init {
        // Stable ids come from getItemId, which lets RecyclerView match rows across list
        // replacements.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(parent)

    override fun getItemCount(): Int = networks.size

    /**
     * Ids are SSID hash codes, so two networks with the same SSID get the same id.
     */
    override fun getItemId(position: Int): Long = networks[position].ssid.hashCode().toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        val network = networks[position]
        (holder as ViewHolder).bind(network, ForgetWifiNetworkAction(this, network))
    }

    companion object {

        private val signalLevelIcons = mapOf(
            WifiSignalLevel.MAX to R.drawable.wifi_level_max,
            WifiSignalLevel.GOOD to R.drawable.wifi_level_good,
            WifiSignalLevel.NORMAL to R.drawable.wifi_level_normal,
            WifiSignalLevel.WEAK to R.drawable.wifi_level_weak,
            WifiSignalLevel.NULL to R.drawable.wifi_level_null,
        )
    }

    private class ViewHolder(val binding: ItemWifiNetworkBinding) : RecyclerView.ViewHolder(binding.root) {

        constructor(parent: ViewGroup) : this(ItemWifiNetworkBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        fun bind(network: WifiNetworkInfo, onClick: () -> Unit) {

            // A signal level missing from the map falls back to the normal-level icon.
            val iconRes = signalLevelIcons[network.signalLevel] ?: R.drawable.wifi_level_normal
            binding.ssid.text = network.ssid

            // Status is hidden for UNKNOWN and UNINITIALIZED; every other state shows its enum
            // name as text.
            binding.status.isVisible = when (network.connectionStatus) {
                WifiConnectionStatus.UNKNOWN -> false
                WifiConnectionStatus.UNINITIALIZED -> false
                else -> true
            }
            binding.status.text = network.connectionStatus.name

            // Only 11ax and 11be networks show the badge; other standards get the unknown text set
            // but stay hidden.
            binding.standard.isVisible = when (network.standard) {
                WifiStandard.WIFI_11AX -> true
                WifiStandard.WIFI_11BE -> true
                else -> false
            }
            binding.standard.setText(
                    when (network.standard) {
                        WifiStandard.WIFI_11AX -> R.string.wifi_network_standard_wifi_11ax
                        WifiStandard.WIFI_11BE -> R.string.wifi_network_standard_wifi_11be
                        else -> R.string.wifi_network_standard_unknown
                    }
            )

            binding.icon.setImageResource(iconRes)
            binding.container.setOnClickListener { onClick() }
        }

        companion object {

            const val ITEM_TYPE = 0
        }
    }
}
