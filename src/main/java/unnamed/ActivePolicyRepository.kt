package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyState

/**
 * The policy states in force (persistent and temporary, per container and API strategy), kept in
 * the policy state database (PolicyStateRepository).
 */
interface ActivePolicyRepository {
    fun findPolicies(
        policyName: PolicyName,
        container: Boolean,
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
    ): List<PolicyState>

    fun findPolicySet(policyName: PolicyName, container: Boolean): Set<PolicyState>

    fun findPolicy(policyName: PolicyName, container: Boolean): PolicyState?

    /** Removes the stored state with this key. */
    fun updatePolicy(
        policyName: PolicyName,
        container: Boolean,
        persistent: Boolean,
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
    )

    fun insertPolicy(policyState: PolicyState)
}
