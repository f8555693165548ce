/*
 * Renews the mTLS client certificate over SCEP. It fetches a new certificate, stores its PEM body
 * as the recorded fingerprint, logs the new and previous values, and then saves the certificate
 * itself.
 */
package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser

internal class MtlsCertificateUpdater(
    private val retrieveCertificateOverScepUseCase: RetrieveCertificateOverScepUseCase,
    private val monitorConfigRepository: MonitorConfigRepository,
    private val certificateParser: CertificateParser,
    private val certificateRepository: CertificateRepository,
) : MtlsCertificateUpdateUseCase {
    override suspend fun execute(serverConfig: ScepServerConfig) {
        val newCertificate = retrieveCertificateOverScepUseCase.execute(serverConfig)
        // The value stored and logged as the fingerprint is the PEM body that toPemBody returns,
        // not a digest.
        val newFingerprint = certificateParser.toPemBody(newCertificate)
        // The previous value is read before it is overwritten, so the log can show both values; it
        // is null when none was stored.
        val previousFingerprint: String? = monitorConfigRepository.mtlsCertificateFingerprint
        monitorConfigRepository.mtlsCertificateFingerprint = newFingerprint
        AppLogger.info(
            "UpdateMtlsCertificateUseCaseImpl",
            "[execute] mTLS certificate updated, new=$newFingerprint, previous=$previousFingerprint"
        )
        // The certificate is saved after the fingerprint is replaced, so if this call throws, the
        // config already holds the new fingerprint.
        certificateRepository.saveCertificate(newCertificate)
    }
}
