package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.policies.domain.model.Policy

/**
 * Reports to the server the policies of a profile that could not be applied.
 */
interface PolicyEventRepository {
    fun registerPolicyUpdateError(profile: AssignableProfile, policy: Policy, errorCode: Int, reason: String)
}
