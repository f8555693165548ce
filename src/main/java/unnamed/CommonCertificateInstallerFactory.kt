package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/** Picks the client certificate installer for a strategy. */
interface CommonCertificateInstallerFactory {
    fun create(apiResolutionStrategy: FrameworkApiResolutionStrategy): CommonCertificateInstaller

    fun resolveMostSuitable(): CommonCertificateInstaller = create(FrameworkApiResolutionStrategy.MOST_SUITABLE)
}
