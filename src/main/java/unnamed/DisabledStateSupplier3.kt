package unnamed

/**
 * Supplies the value false paired with DisallowVpnReference for owner.
 */
internal class DisabledStateSupplier3(private val owner: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            false,
            DisallowVpnReference(owner),
        )
    }
}
