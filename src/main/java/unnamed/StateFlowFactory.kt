/*
 * Builds a Boolean policy holder that defaults to false and applies values through the
 * security-logging setter on managedPolicyProvider.
 */
package unnamed

internal class StateFlowFactory(
    private val managedPolicyProvider: ManagedPolicyProvider
) : () -> PolicyValueHolder<Boolean> {
    override operator fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            false,
            SetSecurityLoggingEnabledFunction(
                receiver = managedPolicyProvider
            )
        )
    }
}
