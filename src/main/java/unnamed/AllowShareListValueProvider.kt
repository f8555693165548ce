package unnamed

class AllowShareListValueProvider(
    private val owner: DevicePolicyHolder
) : () -> PolicyValueHolder<Boolean> {

    /**
     * Each call returns a new holder whose default value is true, backed by
     * AllowShareListReference for the same owner.
     */
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, AllowShareListReference(owner))
    }
}
