package unnamed

class ContainerExternalStorageValueProvider(
    private val presenter: DevicePolicyHolder
) : () -> PolicyValueHolder<Boolean> {
    /**
     * Each call builds a fresh holder that starts at false and is bound to the external storage
     * reference.
     */
    override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(
        false,
        ExternalStorageReference(presenter)
    )
}
