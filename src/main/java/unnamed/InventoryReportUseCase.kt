package unnamed

/**
 * Refreshes the password part of the device inventory.
 */
fun interface InventoryReportUseCase {
    fun get()
}
