package unnamed

/**
 * The agent's own package name.
 */
interface GetMonitorPackageNameUseCase {
    fun getAppPackage(): String
}
