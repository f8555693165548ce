package unnamed

/**
 * Reports the password part (2) of the device inventory (a step of [UpdateInventoryInfoTask]; implemented by [InventoryReporter]).
 */
interface UpdatePasswordInventoryInfoUseCase {
    fun update()
}
