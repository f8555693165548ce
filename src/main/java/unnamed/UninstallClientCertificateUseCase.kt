package unnamed

import ru.nortezo.mcc.security.model.certificate.CertificateStorage

interface UninstallClientCertificateUseCase {
    fun uninstall(alias: String, certificateStorage: CertificateStorage, container: Boolean)
}
