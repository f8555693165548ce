package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.PolicyName

/**
 * Whether a policy's precondition is met on this device (the kiosk profile's check before it
 * applies its restrictions).
 */
interface CheckPolicyPreconditionUseCase {
    fun check(policyName: PolicyName, monitorOnPause: Boolean, strategy: FrameworkApiResolutionStrategy): Boolean
}
