package unnamed

import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage

/** Installs certificates into one keystore API (owner, Knox or none); the installer factories pick one per strategy. */
interface CommonCertificateInstaller {
    fun install(alias: String, certificate: Certificate, certificateStorage: CertificateStorage)

    fun uninstall(alias: String, certificate: Certificate?)
}
