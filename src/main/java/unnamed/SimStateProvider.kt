/*
 * Each call returns a new holder of true with BlockMmsWithStorageFunction over the store.
 */
package unnamed

class SimStateProvider(
    private val store: DeviceManagerHolder
) : () -> PolicyValueHolder<Boolean> {

    override fun invoke() = PolicyValueHolder(
        true,
        BlockMmsWithStorageFunction(store))
}
