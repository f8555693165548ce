/*
 * Installs a package without an APK through a package supervisor built to prefer Knox Premium.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

internal class InstallAppWithoutApkUseCase(
    private val packageSupervisorFactory: PackageSupervisorFactory
) : FlagWriter {

    override suspend fun storeFlag(
        packageName: String,
        installerPackage: Boolean
    ) {
        AppLogger.debug("InstallAppWithoutApkUseCaseImpl", "[execute]")

        // A fresh supervisor is created on every call, and both arguments are forwarded unchanged.
        packageSupervisorFactory.create(FrameworkApiResolutionStrategy.PREFER_KNOX_PREMIUM)
            .installPackageContainer(packageName, installerPackage)
    }
}
