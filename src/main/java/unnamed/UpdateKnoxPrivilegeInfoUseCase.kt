package unnamed

/**
 * Reports the device's Knox privilege data to the inventory (implemented by [KnoxInventoryReporter]).
 */
interface UpdateKnoxPrivilegeInfoUseCase {
    fun update()
}
