package unnamed

import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.policies.domain.model.Policy

/**
 * Reports to the server what happens to assignables: apply in progress, installed, removed, their
 * errors, a failed synchronisation and a failed substitution.
 */
interface AssignableEventRepository {
    fun registerAssignableApplyInProgress(assignables: Collection<Assignable>)

    fun registerAssignablesInstallError(assignables: Collection<Assignable>, errorCode: Int, errorDetails: String)

    fun registerAssignablesInstalled(assignables: Collection<Assignable>)

    fun registerAssignablesRemoveError(assignables: Collection<Assignable>, errorCode: Int, errorDetails: String)

    fun registerAssignablesRemoved(assignables: Collection<Assignable>)

    fun registerAssignablesSyncError(errorCode: Int, errorMessage: String, deployedOnEdge: Boolean)

    fun registerPolicySubstituteError(
        assignable: Assignable,
        substVersion: Int,
        substKey: String,
        policy: Policy?,
        errorCode: Int,
        errorDetails: String
    )
}
