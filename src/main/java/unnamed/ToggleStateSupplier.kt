package unnamed

/**
 * Supplies a false-valued holder bound to a BrowserBlockBinding over the owner.
 */
internal class ToggleStateSupplier(private val owner: BluetoothPolicyHolder) : () -> PolicyValueHolder<Boolean> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, BrowserBlockBinding(owner))
    }
}
