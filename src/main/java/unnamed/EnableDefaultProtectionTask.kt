package unnamed

/** The init step that turns the default device protection on (implemented by [EnableDefaultProtectionTaskImpl]). */
interface EnableDefaultProtectionTask {
    fun enforce()
}
