package unnamed

/**
 * Reports the kiosk part (7) of the device inventory (a step of [UpdateInventoryInfoTask]; implemented by [KioskScreenLockReporter]).
 */
interface UpdateKioskInfoUseCase {
    fun update()
}
