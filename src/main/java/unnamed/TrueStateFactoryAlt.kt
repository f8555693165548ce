/*
 * Each call builds a fresh holder that pairs true with an AllowWifiDirectAction bound to the view
 * model.
 */
package unnamed

class TrueStateFactoryAlt(
    private val viewModel: DeviceManagerHolder
) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, AllowWifiDirectAction(viewModel))
    }
}
