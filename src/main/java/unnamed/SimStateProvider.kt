package unnamed

class SimStateProvider(
    private val store: DeviceManagerHolder
) : () -> BooleanValuePair {

    /**
     * Always reports true and pairs it with BlockMmsWithStorageFunction on the same store.
     */
    override fun invoke() = BooleanValuePair(
        value = true,
        function = BlockMmsWithStorageFunction(store = store))
}
