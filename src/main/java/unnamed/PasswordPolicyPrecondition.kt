package unnamed

import ru.nortezo.mcc.policies.domain.model.PolicyName

/**
 * Builds the precondition of a policy; null when the source has none for it.
 */
interface PasswordPolicyPrecondition {
    fun createPolicy(policyName: PolicyName): BooleanPredicate?
}
