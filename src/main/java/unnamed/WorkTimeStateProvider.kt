/*
 * Each call returns a new holder of true with AllowNfcFunction over the store.
 */
package unnamed

class WorkTimeStateProvider(
    private val store: DeviceManagerHolder
) : () -> PolicyValueHolder<Boolean> {

    override fun invoke() = PolicyValueHolder(
        true,
        AllowNfcFunction(store)
    )
}
