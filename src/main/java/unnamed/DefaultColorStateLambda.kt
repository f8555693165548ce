/*
 * Each call builds a fresh String PolicyValueHolder with default "#00796B", bound through an
 * OrganizationColorBinding over the manager.
 */
package unnamed

class DefaultColorStateLambda(manager: ManagedPolicyProvider) : () -> PolicyValueHolder<String> {
    private val manager: ManagedPolicyProvider = manager

    override fun invoke(): PolicyValueHolder<String> =
        PolicyValueHolder("#00796B", OrganizationColorBinding(manager))
}
