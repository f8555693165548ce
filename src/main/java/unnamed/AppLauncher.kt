package unnamed

/** Starts an app by its package name, on the device or in the container. */
interface AppLauncher {
    fun launch(uid: String, container: Boolean)
}
