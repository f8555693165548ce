/*
 * Chooses a certificate installer for the requested API resolution strategy by passing the owner,
 * Knox and default installers to resolveWithFallback.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class CertificateInstallerFactoryImpl(
  val defaultCertificateInstaller: CommonCertificateInstaller,
  val ownerCertificateInstaller: CompositeCallback,
  val knoxCertificateInstaller: CommonCertificateInstaller,
  val apiResolutionFactory: ApiResolutionFactory,
) : CommonCertificateInstallerFactory {

  override fun create(apiResolutionStrategy: FrameworkApiResolutionStrategy):
    CommonCertificateInstaller {
    // No Zebra installer is offered, and the default installer fills both the system slot and the
    // final fallback slot.
    return apiResolutionFactory.resolveWithFallback(
      ownerApi = ownerCertificateInstaller,
      knoxApi = knoxCertificateInstaller,
      zebraApi = null,
      systemApi = defaultCertificateInstaller,
      defaultApi = defaultCertificateInstaller,
      apiResolutionStrategy = apiResolutionStrategy,
    )
  }
}
