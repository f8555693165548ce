/*
 * Turns a WifiNetwork into a Knox WifiAdminProfile by picking a builder for each network kind and
 * applying it. Each builder receives this mapper, through which it can reach the two alias
 * providers.
 */
package unnamed

import com.samsung.android.knox.net.wifi.WifiAdminProfile
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/**
 * Both providers are public properties, readable by the per-kind builders that receive this
 * instance.
 */
class WifiAdminProfileMapper(
    val getWifiNetworkCaCertificateAliasUseCase: WifiNetworkLabelProvider,
    val getWifiNetworkClientCertificateAliasUseCase: CertificateAliasProvider
) : WifiNetworkToAdminProfileMapper {

    override fun map(entity: WifiNetwork): WifiAdminProfile {
        // Pick the profile builder for the network kind, then apply it
        val mapper: (WifiNetwork) -> WifiAdminProfile = when (entity) {
            is WifiNetwork.Personal -> WifiPersonalProfileMapper(this)
            is WifiNetwork.Corporate -> CorporateProfileMapperRef(this)
        }
        return mapper(entity)
    }

    companion object {}
}
