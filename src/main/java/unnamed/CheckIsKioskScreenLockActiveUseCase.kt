package unnamed

/** Whether the kiosk is the screen lock in force (KioskScreenLockChecker). */
interface CheckIsKioskScreenLockActiveUseCase {
    operator fun invoke(): Boolean
}
