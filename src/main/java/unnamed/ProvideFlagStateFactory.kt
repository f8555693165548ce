/*
 * Creates a policy value holder that defaults to false and is backed by CallLimitReference.
 */
package unnamed

class ProvideFlagStateFactory(
    private val provider: DependencyProvider
) : Function0<Any> {

    override fun invoke(): Any = PolicyValueHolder(
        false,
        CallLimitReference(provider)
    )
}
