package unnamed

import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage

interface UninstallCaCertificateUseCase {
    fun uninstall(alias: String, certificate: Certificate?, certificateStorage: CertificateStorage)
}
