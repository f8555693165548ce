package unnamed

/** Tells whether an installed package can be launched (has a launcher activity). */
interface AppInstalledCheckerFactory {

    fun isLaunchable(packageName: String): Boolean
}
