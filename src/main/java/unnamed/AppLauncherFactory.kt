package unnamed

/** Source of app launchers (the start-app command, the multi-app kiosk view model). */
interface AppLauncherFactory {
    fun get(): AppLauncher
}
