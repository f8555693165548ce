/*
 * Each invocation builds a new PolicyValueHolder that starts at the default of 5000 and reads
 * values through a DevicePolicyValueProvider over the given holder.
 */
package unnamed

class InitialSessionFactory(
    private val factory: DevicePolicyHolder
) : () -> PolicyValueHolder<Int> {

    override fun invoke(): PolicyValueHolder<Int> {
        return PolicyValueHolder(
            DEFAULT_MAX_SHORTCUTS,
            DevicePolicyValueProvider(factory)
        )
    }

    private companion object {
        const val DEFAULT_MAX_SHORTCUTS = 5000
    }
}
