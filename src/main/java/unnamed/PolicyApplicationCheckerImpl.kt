/*
 * Decides whether a policy value may be applied. It first narrows the API strategy for the policy
 * name, then asks the resolver for that policy with the value. It then tests the same value
 * against the first element of the result.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.PolicyName

class PolicyApplicationCheckerImpl(
    private val getExactApiStrategyForPolicyUseCase: GetExactApiStrategyForPolicyUseCase,
    private val policyApplicatorFactory: PolicyResolver,
) : CheckPolicyPreconditionUseCase {

    override fun check(
        name: PolicyName,
        value: Boolean,
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
    ): Boolean {
        // A null resolution or a null first element gives false; otherwise the answer is the test
        // result for the value that was also passed to resolvePolicy.
        return policyApplicatorFactory.resolvePolicy(
            name,
            value,
            getExactApiStrategyForPolicyUseCase.resolveStrategy(name, apiResolutionStrategy),
        )?.first?.test(value) ?: false
    }
}
