/*
 * Models a Wi-Fi network to be configured, either as a Personal network protected by a pre-shared
 * key or as a Corporate network with EAP settings, credentials, certificates and a proxy. Every
 * field has a default, so a bare constructor call gives ssid "undefined", hidden false,
 * attemptConnect false and RANDOMIZATION_AUTO for the MAC setting. The key, the credentials, the
 * certificates and the proxy are marked @Transient, and in Corporate so is eap.
 */
package ru.nortezo.mcc.wifi.domain.model

import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate

/**
 * The class is sealed, so a when over WifiNetwork is exhaustive with just Personal and Corporate
 * branches. Both subclasses are data classes, so equals, hashCode and copy use every constructor
 * field, including the secrets that toString leaves out.
 */
sealed class WifiNetwork {

    /**
     * A class representing connection to a Personal secured network
     */
    data class Personal(
        val ssid: String = "undefined",
        val hidden: Boolean = false,
        val attemptConnect: Boolean = false,
        val securityType: WifiSecurityType = WifiSecurityType.PSK,
        val macRandomizationSetting: WifiMacRandomizationSetting = WifiMacRandomizationSetting.RANDOMIZATION_DEFAULT,
        @Transient val preSharedKey: String? = null
    ) : WifiNetwork() {
        // The pre-shared key is left out of the text form
        override fun toString(): String =
            "Personal(ssid=$ssid, hidden=$hidden, attemptConnect=$attemptConnect, securityType=$securityType, macRandomizationSetting=$macRandomizationSetting)"
    }

    /**
     * A (sub)class representing connection to a company secured network
     */
    data class Corporate(
        val ssid: String = "undefined",
        val hidden: Boolean = false,
        val attemptConnect: Boolean = false,
        val macRandomizationSetting: WifiMacRandomizationSetting = WifiMacRandomizationSetting.RANDOMIZATION_DEFAULT,
        @Transient val eap: EAP = EAP.TLS,
        @Transient val userIdentity: String? = null,
        @Transient val userPassword: String? = null,
        @Transient val phase2: PHASE2? = null,
        @Transient val caCertificate: Certificate? = null,
        @Transient val clientCertificate: Pkcs12Certificate? = null,
        @Transient val anonymousIdentity: String? = null,
        @Transient val domainSuffixMatch: String? = null,
        @Transient val proxy: Proxy? = null
    ) : WifiNetwork() {
        // The user password is left out of the text form
        override fun toString(): String =
            "Corporate(ssid=$ssid, hidden=$hidden, attemptConnect=$attemptConnect, macRandomizationSetting=$macRandomizationSetting, eap=$eap, userIdentity=$userIdentity, phase2=$phase2, caCertificate=$caCertificate, clientCertificate=$clientCertificate, anonymousIdentity=$anonymousIdentity, domainSuffixMatch=$domainSuffixMatch, proxy=$proxy)"
    }
}
