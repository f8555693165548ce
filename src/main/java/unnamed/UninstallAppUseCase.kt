package unnamed

/** Asks the user to uninstall a package (UninstallAppUseCaseImpl: the system's uninstall screen). */
interface UninstallAppUseCase {
    fun uninstallApp(uid: String)
}
