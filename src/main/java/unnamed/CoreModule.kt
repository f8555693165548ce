package unnamed

/**
 * The applications component as the components built on it read it (the commands component's
 * applications slot, the user-managed apps screen).
 */
interface CoreModule {
    fun getInstalledAppsProvider(): InstalledAppsProvider

    fun getAppLauncherFactory(): AppLauncherFactory

    fun getCheckIsAppInstalledUseCase(): CheckIsAppInstalledUseCase

    fun getInstalledAppUseCase(): GetInstalledAppUseCase
}
