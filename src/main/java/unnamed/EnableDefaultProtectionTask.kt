package unnamed

/** The init step that turns the default device protection on (implemented by [DeviceProtectionEnforcer2]). */
interface EnableDefaultProtectionTask {
    fun enforce()
}
