package unnamed

/** Starts an installed app by its package (CommonAppLauncher2: through its launch intent). */
interface CommonAppLauncher {
    fun launchApplication(uid: String, isShortcut: Boolean)
}
