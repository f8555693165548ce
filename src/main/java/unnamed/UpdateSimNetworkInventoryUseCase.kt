package unnamed

/**
 * Reports the mobile network part (4) of the device inventory (a step of [UpdateInventoryInfoTask]; implemented by [DeviceInfoRegistrar]).
 */
interface UpdateSimNetworkInventoryUseCase {
    fun update()
}
