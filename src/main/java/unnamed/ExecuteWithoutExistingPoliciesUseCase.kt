package unnamed

import ru.nortezo.mcc.policies.domain.model.PolicyName

/**
 * Runs a block with the active states of one policy lifted, and sets them again after it.
 */
interface ExecuteWithoutExistingPoliciesUseCase {
    fun executeWithoutRestrictions(policyName: PolicyName, block: () -> Unit)
}
