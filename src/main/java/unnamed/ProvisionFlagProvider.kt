/*
 * Each call returns a new PolicyValueHolder that pairs false with a NetworkLoggingAction built
 * over the ManagedPolicyProvider.
 */
package unnamed

class ProvisionFlagProvider(private val policyProvider: ManagedPolicyProvider) : Function0<PolicyValueHolder<*>> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, NetworkLoggingAction(policyProvider))
    }
}
