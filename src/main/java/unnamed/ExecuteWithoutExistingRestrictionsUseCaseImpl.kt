/*
 * Runs a block with a named policy's active restrictions lifted, then puts them back. The
 * repository supplies the active policy states once; each state is removed through the change use
 * case before the block and set again afterwards, even if the block throws. A pass changes either
 * every state or none: when one state fails, the states already changed in that pass are flipped
 * back before an error is raised.
 */
package unnamed

import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation
import ru.nortezo.mcc.policies.domain.model.PolicyState

class ExecuteWithoutExistingRestrictionsUseCaseImpl(
    private val activePolicyRepository: ActivePolicyRepository,
    private val changePolicyStateUseCase: ChangePolicyStateUseCase
) : ExecuteWithoutExistingPoliciesUseCase {

    override fun executeWithoutRestrictions(
        policyName: PolicyName,
        block: () -> Unit
    ) {
        // Read once and reused for the restore, so the restore sets exactly the states that were
        // removed.
        val existingPolicies = activePolicyRepository.findPolicySet(policyName, container = false)
        applyPolicyStates(existingPolicies, enabled = false)
        try {
            block()
        } finally {
            // In finally, so restrictions come back even when block throws; if restoring fails
            // too, its error replaces the one from block.
            applyPolicyStates(existingPolicies, enabled = true)
        }
    }

    private fun applyPolicyStates(policyStates: Set<PolicyState>, enabled: Boolean) {
        val appliedPolicyStates = mutableListOf<PolicyState>()
        policyStates.forEach { state ->
            try {
                applyPolicyState(state, enabled)
                appliedPolicyStates.add(state)
            } catch (ex: Throwable) {
                Logger.warning(
                    TAG,
                    "Failed to change existing policy state $state, enabled=$enabled",
                    ex
                )
                // Rolls back only the states changed earlier in this pass, not the failing one; a
                // revert failure is logged and skipped so the remaining reverts still run.
                appliedPolicyStates.forEach { policyState ->
                    try {
                        applyPolicyState(policyState, enabled = !enabled)
                    } catch (ex: Throwable) {
                        Logger.warning(
                            TAG,
                            "Failed to revert policy state $policyState, enabled=${!enabled}",
                            ex
                        )
                    }
                }
                // Throws IllegalStateException; when this happens during removal, the call fails
                // before the try, so block never runs and no restore pass follows.
                error("Failed to change existing policies")
            }
        }
    }

    private fun applyPolicyState(state: PolicyState, enabled: Boolean) {
        changePolicyStateUseCase.execute(
            name = state.name,
            value = state.container,
            operation = if (enabled) {
                // Restores the value kept in the state; Remove needs no value.
                PolicyOperation.Set(state.value.value)
            } else {
                PolicyOperation.Remove
            },
            apiResolutionStrategy = state.strategy,
            mode = state.mode
        )
    }

    companion object {
        private const val TAG = "ExecuteWithoutExistingRestrictionsUseCaseImpl"
    }
}
