/*
 * Maps a corporate (EAP) WifiNetwork to a Knox WifiAdminProfile. It copies the SSID and any
 * optional credentials, resolves certificate aliases through the receiver's use cases, and turns
 * the EAP, phase 2 and proxy settings into Knox strings. Any other network type fails the require
 * with IllegalArgumentException.
 */
package unnamed

import com.samsung.android.knox.net.wifi.WifiAdminProfile
import ru.nortezo.mcc.wifi.domain.model.EAP
import ru.nortezo.mcc.wifi.domain.model.PHASE2
import ru.nortezo.mcc.wifi.domain.model.Proxy
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

class CorporateProfileMapperRef(
    private val receiver: WifiAdminProfileMapper,
) : (WifiNetwork) -> WifiAdminProfile { // Corporate profile mapper
    override fun invoke(network: WifiNetwork): WifiAdminProfile {
        require(network is WifiNetwork.Corporate) { "Expected corporate wifi network" }
        return WifiAdminProfile(0)
            .also { profile ->
                profile.ssid = network.ssid
                // Optional credentials are set only when present; otherwise the profile keeps its
                // defaults.
                network.userIdentity?.also { profile.userIdentity = it }
                network.userPassword?.also { profile.password = it }
                network.anonymousIdentity?.also { profile.anonymousIdentity = it }
                // The profile gets an alias rather than the certificate itself, and the use case
                // looks it up from the whole network.
                if (network.caCertificate != null) {
                    profile.caCertificate = receiver.getWifiNetworkCaCertificateAliasUseCase.caCertificateAlias(network)
                }
                if (network.clientCertificate != null) {
                    profile.clientCertification = receiver.getWifiNetworkClientCertificateAliasUseCase.getClientCertificateAlias(network)
                }
                // The when is an expression, so adding an EAP constant breaks compilation until it
                // gets a string here.
                profile.security = when (network.eap) {
                    EAP.PEAP -> "EAP-PEAP"
                    EAP.TLS -> "EAP-TLS"
                }
                network.phase2?.also { phase2 ->
                    profile.phase2 = when (phase2) {
                        PHASE2.NONE -> "None"
                        PHASE2.GTC -> "GTC"
                        PHASE2.MSCHAP -> "MSCHAP"
                        PHASE2.MSCHAPV2 -> "MSCHAPV2"
                        PHASE2.PAP -> "PAP"
                    }
                }
                // DIRECT copies host and port, PAC stores one URL, and other types set neither;
                // the bypass list is copied for every proxy type.
                if (network.proxy != null) {
                    val wifiNetworkProxy = network.proxy
                    when (wifiNetworkProxy.type) {
                        Proxy.Type.DIRECT -> {
                            profile.proxyHostname = network.proxy.url
                            profile.proxyPort = network.proxy.port
                        }

                        Proxy.Type.PAC -> {
                            // The port is appended before normalizing, so url host with port 8080
                            // gives host:8080 as input; if normalizeHostPort throws, the raw url
                            // is kept.
                            profile.proxyPacUrl = network.proxy.url
                                .runCatching { AppUtils.normalizeHostPort("${network.proxy.url}:${network.proxy.port}") }
                                .getOrDefault(network.proxy.url)
                        }

                        else -> Unit
                    }
                    profile.proxyBypassList = network.proxy.excludeList
                }
            }
    }
}
