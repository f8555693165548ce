package unnamed

/** Stops what StartServiceObjectsTask started (StopServiceObjectsTask). */
interface StopServiceObjectsPort {
    fun stop()
}
