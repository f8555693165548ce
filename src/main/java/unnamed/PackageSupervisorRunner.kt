/*
 * Asks each supervisor built by the factory to uninstall the package's latest update, in factory
 * order.
 */
package unnamed

class PackageSupervisorRunner(
    private val packageSupervisorFactory: PackageSupervisorFactory,
) : UninstallAppLatestUpdateUseCase {
    override suspend fun runPackageSupervisors(packageName: String, restricted: Boolean) {
        for (packageSupervisor in packageSupervisorFactory.createAll()) {
            // Any exception counts as failure and moves on to the next supervisor; if every one
            // fails, the method still returns normally.
            val succeeded = runCatching {
                packageSupervisor.uninstallLatestUpdate(packageName)
            }.map { true }.getOrDefault(false)
            // Stop at the first supervisor that succeeds
            if (succeeded) return
        }
    }
}
