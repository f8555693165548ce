package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.PolicyActivationMode
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation

/**
 * Sets or removes a policy on the device and records its state (PolicyStateChanger); value is the
 * container flag.
 */
interface ChangePolicyStateUseCase {
    fun execute(
        name: PolicyName,
        value: Boolean,
        operation: PolicyOperation,
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
        mode: PolicyActivationMode = PolicyActivationMode.Persistent,
        ignorePreviousStateWarnings: Boolean = false,
    )
}
