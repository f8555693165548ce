/*
 * Builds the mTLS certificate objects; each call returns a new instance behind its interface, and
 * nothing is cached. The results plug into each other: the SCEP config repository and the update
 * use case are inputs to createMtlsRenewalJob. The certificate provider from
 * createCertificateMonitor reads the same monitor config and certificate repositories.
 */
package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.util.base64.Base64Utils

class MtlsServiceFactory {
    fun createCertificateMonitor(
        monitorConfigRepository: MonitorConfigRepository,
        certificateRepository: CertificateRepository,
    ): MtlsCertificateProvider =
        MtlsCertificateResolver(
            monitorConfigRepository = monitorConfigRepository,
            certificateRepository = certificateRepository,
        )

    /**
     * Returns the renewal use case typed as SubstitutionSaver, so callers see only that interface.
     */
    fun createMtlsRenewalJob(
        monitorConfigRepository: MonitorConfigRepository,
        mtlsScepConfigRepository: MtlsScepConfigRepository,
        updateMtlsCertificateUseCase: MtlsCertificateUpdateUseCase,
    ): SubstitutionSaver =
        MaybeRenewMtlsCertificateUseCase(
            monitorConfigRepository = monitorConfigRepository,
            mtlsScepConfigRepository = mtlsScepConfigRepository,
            updateMtlsCertificateUseCase = updateMtlsCertificateUseCase,
        )

    /**
     * substitutionProcessorFactory gives the processor that fills the config's placeholders.
     */
    fun createMtlsScepConfigRepository(
        base64Utils: Base64Utils,
        substitutionProcessorFactory: SubstitutionProcessorFactory,
    ): MtlsScepConfigRepository =
        MtlsScepConfigRepositoryImpl(
            base64Utils = base64Utils,
            substitutionProcessorFactory = substitutionProcessorFactory,
        )

    /**
     * Combines the SCEP retrieval use case, the certificate parser and the two repositories into
     * one MtlsCertificateUpdateUseCase; nothing is checked or called here.
     */
    fun createUpdateMtlsCertificateUseCase(
        retrieveCertificateOverScepUseCase: RetrieveCertificateOverScepUseCase,
        monitorConfigRepository: MonitorConfigRepository,
        certificateParser: CertificateParser,
        certificateRepository: CertificateRepository,
    ): MtlsCertificateUpdateUseCase =
        MtlsCertificateUpdater(
            retrieveCertificateOverScepUseCase = retrieveCertificateOverScepUseCase,
            monitorConfigRepository = monitorConfigRepository,
            certificateParser = certificateParser,
            certificateRepository = certificateRepository,
        )
}
