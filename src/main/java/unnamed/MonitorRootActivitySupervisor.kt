package unnamed

/** Shows or hides the monitor screen in the launcher (enables or disables its component). */
interface MonitorRootActivitySupervisor {
    fun changeStateEnabled(stateEnabled: Boolean)
}
