/*
 * Each call returns a new holder of true with AllowSmartClipModeFunction over the store.
 */
package unnamed

class SimChangeStateProvider(
    private val store: DeviceManagerHolder
) : () -> PolicyValueHolder<Boolean> {

    override fun invoke() = PolicyValueHolder(
        true,
        AllowSmartClipModeFunction(store))
}
