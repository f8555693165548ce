package unnamed

internal class StatusBarDisabledPolicy(private val provider: ManagedPolicyProvider) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(false) { disabled: Boolean, _ ->
        ManagedPolicyProvider.applyStatusBarDisabled(provider, disabled)
    }
}
