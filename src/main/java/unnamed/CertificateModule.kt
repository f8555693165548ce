/*
 * Wires up certificate parsing, storage and installation. A parser built on base64 utilities feeds
 * the Knox and owner installers and the PEM certificate provider. Each installer factory combines
 * a default, an owner and a Knox installer with an API resolution factory. The CA install and
 * uninstall use cases take both the common installer factory and the trusted-installer resolver.
 * The client-certificate use cases take only the common factory. Every method builds a new
 * instance per call, so callers decide what is shared.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.util.base64.Base64Utils

/**
 * DI module for certificates-related dependencies.
 */
class CertificateModule {

    fun createCertificateParser(base64Utils : Base64Utils) : CertificateParser {
        return DefaultCertificateParser(base64Utils)
    }

    /**
     * Default and Knox installers share the CommonCertificateInstaller type, so swapping those two
     * arguments still compiles but swaps their roles. The owner installer arrives as the
     * CompositeCallback that createOwnerCertificateInstaller returns.
     */
    fun createCertificateInstallerFactory(defaultCertificateInstaller: CommonCertificateInstaller, ownerCertificateInstaller: CompositeCallback,
                                          knoxCertificateInstaller: CommonCertificateInstaller, apiResolutionFactory: ApiResolutionFactory) : CommonCertificateInstallerFactory {
        return CertificateInstallerFactoryImpl(defaultCertificateInstaller, ownerCertificateInstaller, knoxCertificateInstaller, apiResolutionFactory)
    }

    fun createDefaultCertificateInstaller() : CommonCertificateInstaller {
        return DefaultCertificateInstallerImpl()
    }

    fun createCertificateProvider(provider: PemCertificateProvider) : GetTrustedCaCertificatesUseCase {
        return CertificateListProvider(provider)
    }

    fun createInstallCaCertificateUseCase(commonCertificateInstallerFactory : CommonCertificateInstallerFactory, trustedCertificateInstallerFactory : ApiResolutionStrategyResolver) : InstallCaCertificateUseCase {
        return InstallCaCertificateUseCaseImpl(commonCertificateInstallerFactory, trustedCertificateInstallerFactory)
    }

    /**
     * The client-certificate install use case is returned as a CertificateStoreCallback and
     * depends only on the common installer factory.
     */
    fun createInstallClientCertificateUseCase(commonCertificateInstallerFactory : CommonCertificateInstallerFactory) : CertificateStoreCallback {
        return Pkcs12CertificateInstaller(commonCertificateInstallerFactory)
    }

    fun createCertificateFactory() : CertificateStoreFactory {
        return CertificateFactoryImpl()
    }

    fun createKnoxCertificateInstaller(  context: Context, certificateParser : CertificateParser) : CommonCertificateInstaller {
        return KnoxCertificateInstallerImpl(context, certificateParser)
    }

    /**
     * It is returned as ExtendedSecureMarker, the type createTrustedCertificateInstallerFactory
     * expects in its Knox slot.
     */
    fun createKnoxTrustedCertificateInstaller( context: Context,  certificateParser : CertificateParser) : ExtendedSecureMarker {
        return KnoxTrustedCertificateInstallerImpl(context, certificateParser)
    }

    fun createOwnerCertificateInstaller(context: Context, certificateParser : CertificateParser) : CompositeCallback {
        return OwnerCertificateInstallerImpl(context, certificateParser)
    }

    fun createOwnerTrustedCertificateInstaller( context: Context,  certificateParser : CertificateParser) : OwnerTrustedCertificateInstaller {
        return OwnerTrustedCertificateInstallerImpl(context, certificateParser)
    }

    /**
     * The provider reads from the store factory and parses with the given parser;
     * createCertificateProvider wraps it as the trusted CA list use case.
     */
    fun createTrustedCertificateProvider(factory : CertificateStoreFactory, parser: CertificateParser) : PemCertificateProvider {
        return PemCertificateProvider(factory, parser)
    }

    fun createDefaultTrustedCertificateInstaller() : TrustedCertificateInstaller {
        return DefaultTrustedCertificateInstallerImpl()
    }

    /**
     * Here the default, Knox and owner trusted installers have distinct types, so the compiler
     * rejects misordered arguments.
     */
    fun createTrustedCertificateInstallerFactory(defaultTrustedCertificateInstaller : TrustedCertificateInstaller, knoxTrustedCertificateInstaller : ExtendedSecureMarker,
                                                 ownerTrustedCertificateInstaller: OwnerTrustedCertificateInstaller, apiResolutionFactory: ApiResolutionFactory) : ApiResolutionStrategyResolver {
        return ApiResolutionStrategyResolverImpl(defaultTrustedCertificateInstaller, knoxTrustedCertificateInstaller, ownerTrustedCertificateInstaller, apiResolutionFactory)
    }

    /**
     * This takes the same two factories as createInstallCaCertificateUseCase.
     */
    fun createUninstallCaCertificateUseCase(commonCertificateInstallerFactory : CommonCertificateInstallerFactory, trustedCertificateInstallerFactory : ApiResolutionStrategyResolver) : UninstallCaCertificateUseCase {
        return UninstallCaCertificateUseCaseImpl(commonCertificateInstallerFactory, trustedCertificateInstallerFactory)
    }

    fun createUninstallClientCertificateUseCase(commonCertificateInstallerFactory : CommonCertificateInstallerFactory) : UninstallClientCertificateUseCase {
        return UninstallClientCertificateUseCaseImpl(commonCertificateInstallerFactory)
    }
}
