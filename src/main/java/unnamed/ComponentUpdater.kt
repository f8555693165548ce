package unnamed

/** Disables the monitor's own manifest components (ComponentStateUpdater): the boot ones or the rest. */
interface ComponentUpdater {
    fun updateComponents(enabled: Boolean)
}
