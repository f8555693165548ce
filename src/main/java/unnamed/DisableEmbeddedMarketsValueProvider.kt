/*
 * Builds a new PolicyValueHolder on each call, pairing false with a DisableEmbeddedMarketsFunction
 * over the given provider.
 */
package unnamed

class DisableEmbeddedMarketsValueProvider(
    private val dependencyProvider: DependencyProvider
) : () -> Any {

    override fun invoke(): Any {
        return PolicyValueHolder(
            false,
            DisableEmbeddedMarketsFunction(
                dependencyProvider
            )
        )
    }

}
