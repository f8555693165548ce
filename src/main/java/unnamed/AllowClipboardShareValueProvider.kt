package unnamed

/**
 * Supplies the value true paired with AllowClipboardShareReference for owner.
 */
internal class AllowClipboardShareValueProvider(private val owner: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> =
        PolicyValueHolder(true, AllowClipboardShareReference(owner))
}
