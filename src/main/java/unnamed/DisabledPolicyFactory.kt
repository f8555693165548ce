package unnamed

class DisabledPolicyFactory(
    private val settings: PasswordPolicyManager
) : () -> Any {
    override fun invoke(): Any {
        // Each call pairs false with a new KeyguardTrustAgentsFunction holder.
        return PolicyValueHolder(false, KeyguardTrustAgentsFunction(settings))
    }
}
