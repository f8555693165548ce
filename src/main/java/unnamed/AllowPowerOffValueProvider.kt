/*
 * Builds a new PolicyValueHolder on each call, pairing true with an AllowPowerOffFunction over the
 * given provider.
 */
package unnamed

class AllowPowerOffValueProvider(
        private val dependencyProvider: DependencyProvider
) : () -> Any {

    override fun invoke(): Any {
        return PolicyValueHolder(
                true,
                AllowPowerOffFunction(dependencyProvider)
        )
    }

}
