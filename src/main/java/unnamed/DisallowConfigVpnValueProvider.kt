package unnamed

/**
 * Supplies the value false paired with DisallowVpnReference for owner.
 */
internal class DisallowConfigVpnValueProvider(private val owner: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            false,
            DisallowVpnReference(owner),
        )
    }
}
