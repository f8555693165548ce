/*
 * Builds a new PolicyValueHolder on each call, pairing false with a SetDataCallLimitFunction over
 * the given provider.
 */
package unnamed

class SetDataCallLimitValueProvider(
        private val dependencyProvider: DependencyProvider
) : () -> Any {

    override fun invoke(): Any {
        return PolicyValueHolder(
             false,
             SetDataCallLimitFunction(dependencyProvider)
        )
    }

}
