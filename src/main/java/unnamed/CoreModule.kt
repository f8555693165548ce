package unnamed


/** The applications side the kiosk screens read: the app launcher and the installed apps' resolution. */
interface CoreModule {
    fun getAppInfoSource(): AppLauncherFactory

    fun getAppStateSource(): ApplicationResolutionRepository
}
