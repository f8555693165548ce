/*
 * Converts a domain wifi network into a platform network suggestion, choosing the path by the
 * network's subtype. map picks a callable wrapper that receives this mapper. Each per-type builder
 * checks the subtype, then fills a WifiNetworkSuggestion.Builder with the SSID plus either an
 * enterprise config or a WPA2 passphrase.
 */
package unnamed

import android.net.wifi.WifiNetworkSuggestion
import android.net.wifi.WifiNetworkSuggestion.Builder
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/**
 * Maps a wifi network domain model
 * to a [WifiNetworkSuggestion] instance.
 */
class WifiNetworkSuggestionMapper(
    private val wifiEnterpriseConfigMapper: WifiEnterpriseConfigMapper,
) : NetworkSuggestionMapper {
    override fun map(entity: WifiNetwork): WifiNetworkSuggestion {
        // With no else branch, this when covers exactly the two subtypes.
        return when (entity) {
            is WifiNetwork.Personal -> MapPersonalReference(this)
            is WifiNetwork.Corporate -> CorporateNetworkMapper(this)
        }.invoke(entity)
    }

    fun toCorporateSuggestion(entity: WifiNetwork): WifiNetworkSuggestion {
        // Any non-corporate network makes require throw IllegalArgumentException.
        require(entity is WifiNetwork.Corporate) {
            "Expected corporate wifi network"
        }

        return Builder().apply {
            setSsid(entity.ssid)
            setWpa2EnterpriseConfig(wifiEnterpriseConfigMapper.map(entity))
        }.build()
    }

    internal fun toPersonalSuggestion(entity: WifiNetwork): WifiNetworkSuggestion {
        require(entity is WifiNetwork.Personal) {
            "Expected personal wifi network"
        }

        return Builder().apply {
            setSsid(entity.ssid)
            // The passphrase is set only when preSharedKey is non-null; otherwise the suggestion
            // carries just the SSID.
            entity.preSharedKey?.let(::setWpa2Passphrase)
        }.build()
    }
}
