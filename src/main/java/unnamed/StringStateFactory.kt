/*
 * Each call builds a new PolicyValueHolder that starts as an empty string and is tied to a
 * DeviceOwnerLockScreenInfoReference over the policy provider.
 */
package unnamed

class StringStateFactory(private val policy: ManagedPolicyProvider) : () -> PolicyValueHolder<String> {
    override fun invoke(): PolicyValueHolder<String> {
        return PolicyValueHolder("", DeviceOwnerLockScreenInfoReference(policy))
    }
}
