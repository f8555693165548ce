package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/**
 * The default installer fills both the modern and the legacy slots, so those two strategies
 * install through the same implementation. Only the owner and Samsung slots get their own
 * installers.
 */
class ApiResolutionStrategyResolverImpl(
    private val defaultTrustedCertificateInstaller: KeyParamsSource,
    private val knoxTrustedCertificateInstaller: ExtendedSecureMarker,
    private val ownerTrustedCertificateInstaller: OwnerTrustedCertificateInstaller,
    private val apiResolutionFactory: FrameworkApiResolver3,
) : ApiResolutionStrategyResolver {
    override fun resolve(apiResolutionStrategy: FrameworkApiResolutionStrategy): ApiResolutionResult {
        return apiResolutionFactory.resolve(
            ownerInstaller = ownerTrustedCertificateInstaller,
            samsungInstaller = knoxTrustedCertificateInstaller,
            modernInstaller = defaultTrustedCertificateInstaller,
            legacyInstaller = defaultTrustedCertificateInstaller,
            strategy = apiResolutionStrategy,
        )
    }
}
