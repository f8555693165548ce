package unnamed

internal class PolicyManagerBooleanProvider(private val provider: ManagedPolicyProvider) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(false, KeyguardDisabledSetter(provider))
}
