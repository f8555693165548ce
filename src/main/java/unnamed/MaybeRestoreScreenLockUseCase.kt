package unnamed

/** Puts back the screen lock (kiosk) configs kept for recovery when none is in force. */
interface MaybeRestoreScreenLockUseCase {
    fun restore(isDeviceAdmin: Boolean, launchedByUser: Boolean)
}
