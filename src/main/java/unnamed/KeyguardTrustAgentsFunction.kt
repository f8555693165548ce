/*
 * Applies the first flag as the trust-agents-disabled setting on whichever settings
 * resolveMostSuitableSettings returns.
 */
package unnamed

class KeyguardTrustAgentsFunction(private val receiver: PasswordPolicyManager) : (Boolean, Boolean) -> Unit {
    override fun invoke(disableTrustAgents: Boolean, old: Boolean) {
        // old selects which settings receive it.
        receiver.resolveMostSuitableSettings(old).setTrustAgentsDisabled(disableTrustAgents)
    }
}
