/*
 * Builds a new PolicyValueHolder flagged true around a ProfileFlowProvider on each invocation.
 */
package unnamed

internal class CertificateFlowFactory(
    private val dependencyProvider: DependencyProvider
) : () -> Any {
    override fun invoke(): Any {
        return PolicyValueHolder(true, ProfileFlowProvider(dependencyProvider))
    }
}
