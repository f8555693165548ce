package unnamed

/** Removes a system app's latest update, through the first package supervisor that can (implemented by [PackageSupervisorRunner]). */
interface UninstallAppLatestUpdateUseCase {
    suspend fun runPackageSupervisors(packageName: String, restricted: Boolean)
}
