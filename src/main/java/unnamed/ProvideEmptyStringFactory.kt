/*
 * Creates a policy value holder that defaults to an empty string and is backed by
 * LongSupportMessageAdapter.
 */
package unnamed

class ProvideEmptyStringFactory(
    private val provider: ManagedPolicyProvider
) : Function0<Any> {

    override fun invoke(): Any = PolicyValueHolder(
        "",
        LongSupportMessageAdapter(provider)
    )
}
