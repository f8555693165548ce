package unnamed

/** The monitor service's start-up step: the screen lock kept for recovery is put back (RestoreDeviceLockTaskImpl). */
interface RestoreDeviceLockTask {
    fun restore()
}
