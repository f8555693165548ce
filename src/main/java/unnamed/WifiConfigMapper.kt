/*
 * Converts a domain WifiNetwork into a platform WifiConfiguration. map chooses a mapper object by
 * network kind, passes this instance to it and runs it on the network. The corporate path enables
 * EAP key management, sets the enterprise config from the injected mapper, and from O sets an
 * optional proxy. The personal path sets security params from R and a pre-shared key. Both paths
 * quote the SSID, copy the hidden flag and, from TIRAMISU, set MAC randomization, so older devices
 * get fewer fields.
 */
package unnamed

import android.net.ProxyInfo
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.os.Build

import ru.nortezo.mcc.wifi.domain.model.Proxy
import ru.nortezo.mcc.wifi.domain.model.WifiMacRandomizationSetting
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType

class WifiConfigMapper(
    private val wifiNetworkToWifiEnterpriseConfigMapper: WifiEnterpriseConfigMapper
) : WifiNetworkConfigurationMapper {
    override fun map(entity: WifiNetwork): WifiConfiguration {
        // This when has no else branch, so it must cover both WifiNetwork kinds, and a new kind
        // needs its own branch. Each branch builds its mapper around this instance and invokes it
        // with the same entity.
        return when (entity) {
            is WifiNetwork.Personal -> PersonalWifiMapper(this)
            is WifiNetwork.Corporate -> CorporateWifiMapperRef(this)
        }.invoke(entity)
    }

    @Suppress("DEPRECATION")
    fun toCorporateConfiguration(network: WifiNetwork): WifiConfiguration {
        // A non-corporate network throws IllegalArgumentException here. After the check, network
        // is smart-cast so its corporate fields can be read.
        require(network is WifiNetwork.Corporate) { "Expected corporate wifi network" }
        return WifiConfiguration().apply {
            // The SSID is quoted so the platform reads it as text rather than hex.
            SSID = network.ssid.quote()
            hiddenSSID = network.hidden
            // WPA_EAP and IEEE8021X are both set, which allows either 802.1X key management.
            allowedKeyManagement.apply {
                set(WifiConfiguration.KeyMgmt.WPA_EAP)
                set(WifiConfiguration.KeyMgmt.IEEE8021X)
            }
            enterpriseConfig = wifiNetworkToWifiEnterpriseConfigMapper.map(network)
            // setMacRandomizationSetting exists only from API 33. On older versions the platform
            // default is left in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                setMacRandomizationSetting(toMacRandomizationValue(network.macRandomizationSetting))
            }
            // setHttpProxy needs API 26. A network with no proxy gives null here, and
            // setHttpProxy(null) is still called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val httpProxy = network.proxy?.run {
                    when (type) {
                        // DIRECT passes url as the host, together with the port and the exclude
                        // list.
                        Proxy.Type.DIRECT -> {
                            @Suppress("DEPRECATION")
                            ProxyInfo
                                .buildDirectProxy(
                                    url,
                                    port,
                                    excludeList
                                )
                        }

                        Proxy.Type.PAC -> {
                            // From API 30 the PAC builder takes the port alongside the PAC URL.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                ProxyInfo
                                    .buildPacProxy(Uri.parse(url), port)
                            } else {
                                // Below R only the one-argument PAC builder exists, so the port is
                                // folded into the string. For example, url "pac.local" and port
                                // 8080 give the input "pac.local:8080". If normalizeHostPort
                                // throws, the bare url is used.
                                val legacyValue = runCatching {
                                    AppUtils.normalizeHostPort("$url:$port")
                                }.getOrDefault(url)
                                @Suppress("DEPRECATION")
                                ProxyInfo
                                    .buildPacProxy(Uri.parse(legacyValue))
                            }
                        }
                    }
                }
                setHttpProxy(httpProxy)
            }
        }
    }

    @Suppress("DEPRECATION")
    fun toPersonalConfiguration(network: WifiNetwork): WifiConfiguration {
        // A non-personal network throws IllegalArgumentException; after the check, securityType
        // and preSharedKey can be read.
        require(network is WifiNetwork.Personal) { "Expected personal wifi network" }
        return WifiConfiguration().apply {
            SSID = network.ssid.quote()
            hiddenSSID = network.hidden
            // setSecurityParams exists from API 30. Before R, only the key management bit set
            // below describes the security.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Each domain type maps to a platform constant or to null. A null result skips
                // setSecurityParams, and the type is then left to the key management set below.
                when (network.securityType) {
                    WifiSecurityType.OPEN -> WifiConfiguration.SECURITY_TYPE_OPEN
                    WifiSecurityType.WEP -> WifiConfiguration.SECURITY_TYPE_WEP
                    WifiSecurityType.PSK -> WifiConfiguration.SECURITY_TYPE_PSK
                    WifiSecurityType.SAE -> WifiConfiguration.SECURITY_TYPE_SAE
                    WifiSecurityType.EAP -> WifiConfiguration.SECURITY_TYPE_EAP

                    // The DPP constant needs API 33; older versions get null, so no params are
                    // set.
                    WifiSecurityType.DPP -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            WifiConfiguration.SECURITY_TYPE_DPP
                        } else {
                            null
                        }
                    }

                    WifiSecurityType.EAP_WPA3_ENTERPRISE -> {
                        // Both WPA3 enterprise constants need API 31.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            WifiConfiguration.SECURITY_TYPE_EAP_WPA3_ENTERPRISE
                        } else {
                            null
                        }
                    }

                    WifiSecurityType.EAP_WPA3_ENTERPRISE_192_BIT -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            WifiConfiguration.SECURITY_TYPE_EAP_WPA3_ENTERPRISE_192_BIT
                        } else {
                            null
                        }
                    }

                    WifiSecurityType.OWE -> WifiConfiguration.SECURITY_TYPE_OWE
                    WifiSecurityType.WAPI_PSK -> WifiConfiguration.SECURITY_TYPE_WAPI_PSK
                    WifiSecurityType.WAPI_CERT -> WifiConfiguration.SECURITY_TYPE_WAPI_CERT
                    // These types have no platform constant here, so they give null and no
                    // security params are set.
                    WifiSecurityType.OSEN,
                    WifiSecurityType.PASSPOINT_R1_R2,
                    WifiSecurityType.PASSPOINT_R3,
                    WifiSecurityType.UNKNOWN -> null
                }?.also {
                    setSecurityParams(it)
                }
            }
            // WPA_PSK is added only when a key is present and, from R, only when the security
            // params are not SAE or WEP. The key is quoted because a text passphrase must be in
            // double quotes.
            network.preSharedKey?.let { key ->
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
                    (network.securityType != WifiSecurityType.SAE &&
                        network.securityType != WifiSecurityType.WEP)
                ) {
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                }
                // For example, on R with SAE and key abc, WPA_PSK is not set but preSharedKey
                // becomes the quoted abc.
                preSharedKey = key.quote()
            }
            // This is the same API 33 gate as in the corporate path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                setMacRandomizationSetting(toMacRandomizationValue(network.macRandomizationSetting))
            }
        }
    }

    /**
     * Maps each domain setting one-to-one to a platform RANDOMIZATION_* constant. Both calls in
     * this class run only under the TIRAMISU check.
     */
    fun toMacRandomizationValue(setting: WifiMacRandomizationSetting): Int {
        return when (setting) {
            WifiMacRandomizationSetting.RANDOMIZATION_AUTO -> {
                WifiConfiguration.RANDOMIZATION_AUTO
            }

            WifiMacRandomizationSetting.RANDOMIZATION_NONE -> {
                WifiConfiguration.RANDOMIZATION_NONE
            }

            WifiMacRandomizationSetting.RANDOMIZATION_NON_PERSISTENT -> {
                WifiConfiguration.RANDOMIZATION_NON_PERSISTENT
            }

            WifiMacRandomizationSetting.RANDOMIZATION_PERSISTENT -> {
                WifiConfiguration.RANDOMIZATION_PERSISTENT
            }
        }
    }
}
