package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.PolicyName

/**
 * Turns MOST_SUITABLE into the exact API strategy a policy is applied with (GetExactApiStrategyForPolicyUseCaseImpl);
 * an exact strategy is kept.
 */
interface GetExactApiStrategyForPolicyUseCase {
    fun resolveStrategy(
        policyName: PolicyName,
        strategy: FrameworkApiResolutionStrategy,
    ): FrameworkApiResolutionStrategy

    fun resolve(policyName: PolicyName, strategy: FrameworkApiResolutionStrategy) =
        resolveStrategy(policyName, strategy)

    fun execute(policyName: PolicyName, strategy: FrameworkApiResolutionStrategy) =
        resolveStrategy(policyName, strategy)
}
