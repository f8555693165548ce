package unnamed

/**
 * Reports the location part (5) of the device inventory (a step of [UpdateInventoryInfoTask]; implemented by [LocationStateCollector]).
 */
interface UpdateLocationInfoInventoryUseCase {
    fun update()
}
