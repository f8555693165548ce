/*
 * Each call returns a new holder that starts at true and writes through OutgoingMmsToggle.
 */
package unnamed

class LocationStateSupplier(private val store: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            default = true,
            setter = OutgoingMmsToggle(store)
        )
    }
}
