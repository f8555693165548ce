package unnamed

class FalseStateProvider2(val source: DependencyProvider) : () -> PolicyValueHolder<Boolean> {
    /**
     * The default value is false, applied through ExternalStorageEncryptionToggle.
     */
    override fun invoke() = PolicyValueHolder(
        false,
        ExternalStorageEncryptionToggle(source)
    )
}
