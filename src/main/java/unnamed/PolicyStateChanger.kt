/*
 * Changes one policy on the device and records the change in the active policy repository. execute
 * resolves the concrete API strategy, gets a precondition and an applier for the policy, then
 * reads the stored persistent and temporary states. A temporary state is shared by owners: a
 * temporary Set adds its owners to the stored set, and a temporary Remove takes them away. The
 * device is touched only when no temporary state exists or when the last owner leaves; in that
 * second case a stored persistent value is restored.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.PolicyActivationMode
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation
import ru.nortezo.mcc.policies.domain.model.PolicyState
import ru.nortezo.mcc.policies.domain.model.PolicyValue
import ru.nortezo.mcc.policies.domain.model.exception.PolicyPreconditionFailedException
import ru.nortezo.mcc.policies.domain.model.isPersistent
import ru.nortezo.mcc.policies.domain.model.isTemporary
import ru.nortezo.mcc.policies.domain.model.owners

class PolicyStateChanger(
    private val getExactApiStrategyForPolicyUseCase: GetExactApiStrategyForPolicyUseCase,
    private val policyApplicatorFactory: PolicyResolver,
    private val activePolicyRepository: ActivePolicyRepository,
) : ChangePolicyStateUseCase {
    override fun execute(
        name: PolicyName,
        value: Boolean,
        operation: PolicyOperation,
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
        mode: PolicyActivationMode,
        ignorePreviousStateWarnings: Boolean,
    ) {
        var appliedOperation = operation
        AppLogger.e(TAG, "[execute] name=$name, mode=$mode")
        
        // The strategy is resolved once and then used for lookup, application and storage alike,
        // so all three refer to the same policy entry.
        val strategy = getExactApiStrategyForPolicyUseCase.execute(name, apiResolutionStrategy)
        val applicator = policyApplicatorFactory.resolvePolicy(name, value, strategy)
            ?: throw UnsupportedOperationException("Policy $name is not supported")
        
        val (precondition, applyer) = applicator
        
        // With ignorePreviousStateWarnings set, a failed precondition returns quietly, leaving
        // both the device and the repository unchanged.
        if (!precondition.test(value)) {
            if (!ignorePreviousStateWarnings) {
                throw PolicyPreconditionFailedException("Precondition for policy $name failed")
            }
            return
        }

        val existedStates = activePolicyRepository.findPolicies(name, value, strategy)
        val permanentState = existedStates.find { it.mode.isPersistent }
        val temporaryState = existedStates.find { it.mode.isTemporary }

        if (temporaryState != null && operation is PolicyOperation.Set && mode.isTemporary) {
            // Runs before any change, so a second temporary owner asking for a different value
            // gets an IllegalStateException and nothing is applied or stored.
            check(temporaryState.value.value == operation.value) {
                (
                    "\n" +
                        "                        |Temporary policy value (${operation.value}) must be the same as\n" +
                        "                        |existed one (${temporaryState.value.value})\n" +
                        "                        |"
                    ).trimMargin()
            }
        }

        // The device value changes only when no temporary state exists, or when a temporary Remove
        // leaves no owner. Example: with owners {A, B}, A removes, so the value is kept
        // and the stored owners become {B}.
        val canBeOverridden = (temporaryState == null) || (
            operation is PolicyOperation.Remove &&
                mode.isTemporary &&
                (temporaryState.mode.owners() - mode.owners()).isEmpty()
            )
        val shouldApplyValue = canBeOverridden

        // Example: the temporary owners are {A}, the persistent value is 5, and A removes
        // temporarily. The last owner has left, so the device gets Set(5) instead of a removal.
        if (operation is PolicyOperation.Remove && shouldApplyValue && temporaryState != null && permanentState != null) {
            appliedOperation = PolicyOperation.Set(permanentState.value.value)
        }

        AppLogger.e(TAG, "[execute] shouldApplyValue=$shouldApplyValue")
        
        // Apply the change through the policy applicator
        if (shouldApplyValue) {
            // appliedOperation differs from operation only through the swap above. Storage below
            // still follows the original operation, so a Remove is recorded as a removal.
            if (appliedOperation is PolicyOperation.Set) {
                applyer.setValue(appliedOperation.value, value)
            } else if (appliedOperation is PolicyOperation.Remove) {
                applyer.removeValue(value)
            }
        }

        AppLogger.d(TAG, "[updatePolicyState] mode=$mode, existedStates=$existedStates")
        
        // A Set is stored even when the device was not changed, for example a persistent Set while
        // a temporary state holds the value.
        if (operation is PolicyOperation.Set) {
            val newState = PolicyState(
                name,
                value,
                strategy,
                mode,
                PolicyValue(operation.value),
            )
            
            // Example: the stored temporary owners are {A}, and B sets the same value temporarily,
            // so the stored state gets the owners {A, B}.
            val adjustedState = if (mode.isTemporary) {
                val activeTemporaryState = existedStates.find { it.mode.isTemporary }
                val previousOwners = activeTemporaryState?.mode?.owners() ?: emptySet()
                val adjustedMode = PolicyActivationMode.Temporary(
                    owners = newState.mode.owners() + previousOwners
                )
                newState.copy(mode = adjustedMode)
            } else {
                newState
            }
            
            AppLogger.d(TAG, "[putPolicyState] adjustedState=$adjustedState")
            activePolicyRepository.insertPolicy(adjustedState)
            
        } else if (operation is PolicyOperation.Remove) {
            val newState: PolicyState?
            
            when (mode) {
                is PolicyActivationMode.Persistent -> {
                    // A persistent removal keeps no state and always ends in updatePolicy with the
                    // persistent flag true.
                    newState = null
                }
                is PolicyActivationMode.Temporary -> {
                    val activeTemporaryState = existedStates.find { it.mode.isTemporary }
                    if (activeTemporaryState == null) {
                        newState = null
                    } else {
                        val adjustedMode = PolicyActivationMode.Temporary(
                            owners = activeTemporaryState.mode.owners() - mode.owners
                        )
                        val candidateState = activeTemporaryState.copy(mode = adjustedMode)
                        
                        // Example: the owners {A} minus the remover {A} leave an empty set, so no
                        // state is kept and updatePolicy is called with the persistent flag false.
                        newState = if (candidateState.mode.owners().isEmpty()) {
                            null
                        } else {
                            candidateState
                        }
                    }
                }
            }

            AppLogger.d(TAG, "[removePolicyState] newState=$newState")
            // mode.isPersistent tells updatePolicy which kind of stored state the removal
            // concerns.
            if (newState == null) {
                activePolicyRepository.updatePolicy(
                    name,
                    value,
                    mode.isPersistent,
                    strategy,
                )
            } else {
                activePolicyRepository.insertPolicy(newState)
            }
        }
    }

    companion object {
        private const val TAG = "ChangePolicyStateUseCaseImpl"
    }
}
