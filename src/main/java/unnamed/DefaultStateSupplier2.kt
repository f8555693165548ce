package unnamed

class DefaultStateSupplier2(
    private val owner: DevicePolicyHolder
) : () -> PolicyValueHolder<(@JvmSuppressWildcards(true) List<String>) -> Boolean> {

    /**
     * Each call returns a new holder whose default value is true, backed by
     * AllowShareListReference for the same owner.
     */
    override fun invoke(): PolicyValueHolder<(@JvmSuppressWildcards(true) List<String>) -> Boolean> {
        return PolicyValueHolder(value = true, function = AllowShareListReference(owner))
    }
}
