package unnamed

/** The Play Market entry of the system restrictions table: not disallowed by default. */
class DisallowPlayMarketValueProvider(private val owner: BluetoothPolicyHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(false, DisallowPlayMarketReference(owner))
}
