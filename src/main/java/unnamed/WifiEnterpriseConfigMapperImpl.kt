/*
 * Converts a corporate WifiNetwork into an Android WifiEnterpriseConfig. It sets the EAP and
 * phase-2 methods, the certificates, the identities, the password and the domain suffix. The
 * injected parser turns certificate values into X509 objects and a private key. Phase 2, the
 * certificates and the suffix are skipped when null, while identities and password are assigned as
 * given.
 */
package unnamed

import android.net.wifi.WifiEnterpriseConfig
import android.os.Build
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.wifi.domain.model.EAP
import ru.nortezo.mcc.wifi.domain.model.PHASE2
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

class WifiEnterpriseConfigMapperImpl(
    private val certificateParser: CertificateParser
) : WifiEnterpriseConfigMapper {

    override fun map(corporate: WifiNetwork.Corporate): WifiEnterpriseConfig {
        val config = WifiEnterpriseConfig()
        // These literals match WifiEnterpriseConfig.Eap.PEAP (0) and Eap.TLS (1), and the
        // exhaustive when stops compilation if EAP gains a constant.
        config.eapMethod = when (corporate.eap) {
            EAP.PEAP -> 0
            EAP.TLS -> 1
        }
        // A null phase2 leaves the config's default phase-2 method in place; the literals follow
        // WifiEnterpriseConfig.Phase2 numbering.
        corporate.phase2?.let { phase2 ->
            config.phase2Method = when (phase2) {
                PHASE2.NONE -> 0
                PHASE2.PAP -> 1
                PHASE2.MSCHAP -> 2
                PHASE2.MSCHAPV2 -> 3
                PHASE2.GTC -> 4
            }
        }
        config.caCertificate = corporate.caCertificate?.let {
            certificateParser.toX509Certificate2(it)
        }
        config.anonymousIdentity = corporate.anonymousIdentity
        config.identity = corporate.userIdentity
        config.password = corporate.userPassword
        // One clientCertificate value feeds both extractPrivateKey and toX509Certificate2.
        corporate.clientCertificate?.let { certificate ->
            config.setClientKeyEntry(
                certificateParser.extractPrivateKey(certificate),
                certificateParser.toX509Certificate2(certificate)
            )
        }
        corporate.domainSuffixMatch?.let { domainSuffixMatch ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                config.setDomainSuffixMatch(domainSuffixMatch)
            }
        }
        return config
    }

    companion object
}
