/*
 * Builds a new PolicyValueHolder flagged true around a PolicyFlowProvider on each invocation.
 */
package unnamed

internal class PolicyFlowFactory(
    private val dependencyProvider: DependencyProvider
) : () -> Any {
    override fun invoke(): Any {
        return PolicyValueHolder(true, PolicyFlowProvider(dependencyProvider))
    }
}
