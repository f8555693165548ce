package unnamed

/**
 * Starts and stops the work run before the user unlocks the device (direct boot).
 */
interface LockedBootInitServiceInteractor {
    fun start()

    fun stop()

    val isRunning: Boolean
}
