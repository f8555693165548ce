/*
 * Creates a new Boolean policy holder on each call, defaulting to false, with a setter built over
 * source.
 */
package unnamed

class StateFactory(
    private val source: BluetoothPolicyHolder,
) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> =
        PolicyValueHolder(
            default = false,
            setter = NonMarketAppsToggleReference(source),
        )
}
