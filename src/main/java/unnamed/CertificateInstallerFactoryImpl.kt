package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class CertificateInstallerFactoryImpl(
  val defaultCertificateInstaller: CertificateInstaller,
  val ownerCertificateInstaller: CompositeCallback,
  val knoxCertificateInstaller: CertificateInstaller2,
  val apiResolutionFactory: FrameworkApiResolver3,
) : CommonCertificateInstallerFactory {

  override fun create(apiResolutionStrategy: FrameworkApiResolutionStrategy):
    CommonCertificateInstaller {
    // The default installer serves both the Android Enterprise and default choices. The strategy
    // picks which of the three installers is returned.
    return apiResolutionFactory.resolveApi(
      ownerApi = ownerCertificateInstaller,
      knoxApi = knoxCertificateInstaller,
      androidEnterpriseApi = defaultCertificateInstaller,
      defaultApi = defaultCertificateInstaller,
      apiResolutionStrategy = apiResolutionStrategy,
    )
  }
}
