package unnamed

import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage

interface InstallCaCertificateUseCase {
    fun install(alias: String, certificate: Certificate, certificateStorage: CertificateStorage)
}
