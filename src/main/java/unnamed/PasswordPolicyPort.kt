package unnamed

import ru.nortezo.mcc.policies.domain.model.PolicyName

/**
 * Builds the applicator of a policy; null when the source has none for it.
 */
interface PasswordPolicyPort {
    fun createPolicyHandler(policyName: PolicyName): PolicyApplicator?
}
