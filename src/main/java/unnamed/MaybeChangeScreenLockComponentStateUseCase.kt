package unnamed

/** Enables the kiosk home screen while a lock is in force, disables it otherwise. */
interface MaybeChangeScreenLockComponentStateUseCase {
    fun execute()
}
