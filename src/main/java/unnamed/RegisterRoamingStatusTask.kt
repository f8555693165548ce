package unnamed

/** Reports the active SIM's roaming state when it changed (CheckRoamingStatusTaskImpl). */
interface RegisterRoamingStatusTask {
    fun registerRoamingStatus()
}
