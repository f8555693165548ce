/*
 * Builds a new PolicyValueHolder holding false, paired with a KeyguardTrustAgentsFunction over the
 * password policy manager.
 */
package unnamed

class DisabledPolicyFactory(
    private val settings: PasswordPolicyManager
) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, KeyguardTrustAgentsFunction(settings))
    }
}
