/*
 * Chooses which trusted-certificate installer serves a given framework API resolution strategy by
 * handing every candidate to apiResolutionFactory.resolveWithFallback, which makes the choice.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class ApiResolutionStrategyResolverImpl(
    private val defaultTrustedCertificateInstaller: TrustedCertificateInstaller,
    private val knoxTrustedCertificateInstaller: ExtendedSecureMarker,
    private val ownerTrustedCertificateInstaller: OwnerTrustedCertificateInstaller,
    private val apiResolutionFactory: ApiResolutionFactory,
) : ApiResolutionStrategyResolver {
    /**
     * The default installer fills both the systemApi and defaultApi slots, and no installer is
     * offered for zebraApi.
     */
    override fun resolve(apiResolutionStrategy: FrameworkApiResolutionStrategy): ApiResolutionResult {
        return apiResolutionFactory.resolveWithFallback(
            ownerApi = ownerTrustedCertificateInstaller,
            knoxApi = knoxTrustedCertificateInstaller,
            zebraApi = null,
            systemApi = defaultTrustedCertificateInstaller,
            defaultApi = defaultTrustedCertificateInstaller,
            apiResolutionStrategy = apiResolutionStrategy,
        )
    }
}
