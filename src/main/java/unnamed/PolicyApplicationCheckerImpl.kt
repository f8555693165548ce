package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.PolicyName

class PolicyApplicationCheckerImpl(
    private val getExactApiStrategyForPolicyUseCase: GetExactApiStrategyForPolicyUseCase,
    private val policyApplicatorFactory: PolicyResolver,
) : CheckPolicyPreconditionUseCase {

    override fun isPolicyApplied(
        name: PolicyName?,
        value: Boolean,
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
    ): Boolean {
        // Narrows the API strategy first, then tests value with the resolved checker; false when
        // nothing resolves or the checker is null.
        return policyApplicatorFactory.resolvePolicy(
            name = name,
            value = value,
            apiStrategy = getExactApiStrategyForPolicyUseCase.execute(name, apiResolutionStrategy),
        )?.second?.test(value) ?: false
    }
}
