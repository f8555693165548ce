package unnamed

class FalseStateProvider2(val source: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    /**
     * The default value is false, applied through ExternalStorageEncryptionToggle.
     */
    override fun invoke() = PolicyValueHolder(
        false,
        ExternalStorageEncryptionToggle(source)
    )
}
