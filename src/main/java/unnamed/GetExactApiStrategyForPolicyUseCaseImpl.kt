/*
 * Chooses which framework API family a policy should use. A strategy given explicitly is returned
 * unchanged. Only MOST_SUITABLE is resolved, using the monitor's state and whether Knox is
 * enabled.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.domain.model.PolicyName

class GetExactApiStrategyForPolicyUseCaseImpl(
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo
) : GetExactApiStrategyForPolicyUseCase {

    override fun resolveStrategy(
        policyName: PolicyName,
        strategy: FrameworkApiResolutionStrategy
    ): FrameworkApiResolutionStrategy {

        // Any explicit choice from the caller wins over the automatic resolution below.
        if (strategy != FrameworkApiResolutionStrategy.MOST_SUITABLE) {
            return strategy
        }

        // Branches are checked in order. A closed or paused monitor forces Android Enterprise
        // unless the policy name contains "knox" in any case. For example, a paused monitor with
        // Knox enabled still gives PREFER_ANDROID_ENTERPRISE for a policy not named after Knox.
        return when {
            (monitorInfo.isClosed || monitorInfo.isPaused) && !policyName.name.contains("knox", ignoreCase = true) -> {
                FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE
            }
            knoxInfo.isKnoxEnabled -> {
                FrameworkApiResolutionStrategy.PREFER_KNOX
            }
            // Reached only when the monitor is neither closed nor paused (or the policy is
            // Knox-named) and Knox is disabled.
            monitorInfo.isInitialized -> {
                FrameworkApiResolutionStrategy.PREFER_SYSTEM
            }
            else -> {
                // If nothing else matches, Android Enterprise is the default.
                FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE
            }
        }
    }
}
