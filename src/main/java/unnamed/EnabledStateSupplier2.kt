package unnamed

/**
 * Supplies the value true paired with AllowClipboardShareReference for owner.
 */
internal class EnabledStateSupplier2(private val owner: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> =
        PolicyValueHolder(true, AllowClipboardShareReference(owner))
}
