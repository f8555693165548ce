package unnamed

class KeyguardTrustAgentsFunction(private val receiver: PasswordPolicyManager) : (Boolean, Boolean) -> Unit {
    override fun invoke(allowKeyguardTrustAgents: Boolean, old: Boolean) {
        // Inverted: allowing trust agents applies false. old selects which settings receive it.
        receiver.resolveMostSuitableSettings(old).applyValue(!allowKeyguardTrustAgents)
    }
}
