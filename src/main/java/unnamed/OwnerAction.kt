package unnamed

class OwnerAction(
    private val owner: InventoryConstants,
    private val kind: Int,
) : ContextDataStoreFactory {

    // kind 0 runs the owner's use case, any other kind wraps the owner's data source
    override fun apply(value: Any?): Any? {
        return when (kind) {
            // The use case is always invoked with true.
            0 -> owner.useCase.execute(true)
            else -> owner.dataSource.toSingle()
        }
    }
}
