package unnamed

/**
 * Reports the SIM part (3) of the device inventory: IMSI, ICCID and roaming state (a step of [UpdateInventoryInfoTask]; implemented by [RoamingInventoryReporter]).
 */
interface UpdateSimInfoInventoryUseCase {
    fun update()
}
