package unnamed

/** Leaves the kiosk with the exit password (RemoveKioskScreenLockUseCase2). */
interface RemoveKioskScreenLockUseCase {
    fun execute(password: String)
}
