package unnamed

/** Hands the multi-app kiosk the launcher that starts its apps (the grid's item clicks). */
fun interface AppLauncherFactory {
    fun get(): CommonAppLauncher
}
