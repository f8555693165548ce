package unnamed

/** Leaves the kiosk with the exit password (RemoveKioskScreenLockUseCaseImpl). */
interface RemoveKioskScreenLockUseCase {
    fun execute(password: String)
}
