/*
 * Creates a policy value holder that defaults to false and is backed by
 * EmergencyCallOnlyReference.
 */
package unnamed

class ProvideFlagStateFactoryAlt(
    private val provider: DependencyProvider
) : Function0<Any> {

    override fun invoke(): Any = PolicyValueHolder(
        false,
        EmergencyCallOnlyReference(provider)
    )
}
