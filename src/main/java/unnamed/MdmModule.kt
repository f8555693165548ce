/*
 * Provider methods that wire the MDM layer: a file logger, an HTTP API factory built from trusted
 * CA certificates, a certificate parser and an mTLS certificate source, and a request repository
 * that combines the server config, a fallback connection, the monitor config and that factory.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.http.HttpApiFactory
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser

class MdmModule {

    /**
     * Each call creates a new FileLogger; nothing here caches it.
     */
    fun provideLogger(context: Context): Logger {
        return FileLogger(context, null, true)
    }

    /**
     * Needs an MdmHttpApiFactory, which provideMdmHttpApiFactory below supplies.
     */
    fun provideMdmRequestRepository(
        getMdmServerConfigUseCase: MdmConfigSource,
        getMdmFallbackConnectionUseCase: ServerConnectionSource,
        monitorConfigRepository: MonitorConfigRepository,
        mdmHttpApiFactory: MdmHttpApiFactory
    ): MdmRequestRepository {
        return MdmRequestRepositoryImpl(
            getMdmServerConfigUseCase,
            getMdmFallbackConnectionUseCase,
            monitorConfigRepository,
            mdmHttpApiFactory
        )
    }

    fun provideMdmHttpApiFactory(
        httpApiFactory: HttpApiFactory,
        getTrustedCaCertificatesUseCase: GetTrustedCaCertificatesUseCase,
        certificateParser: CertificateParser,
        getMtlsCertificateUseCase: MtlsCertificateProvider
    ): MdmHttpApiFactory {
        return MdmApiFactory(
            httpApiFactory,
            getTrustedCaCertificatesUseCase,
            certificateParser,
            getMtlsCertificateUseCase
        )
    }

}
