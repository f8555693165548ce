package ru.nortezo.mcc.events.data.repository

import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.events.domain.model.EventPolicyInstallError
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.policies.domain.model.Policy
import unnamed.PolicyEventRepository

/**
 * Reports a profile's policy that could not be applied as a policy install error event (type 67).
 */
internal class PolicyEventRepositoryImpl(
    private val sendUniversalEventUseCase: SendUniversalEventUseCase
) : PolicyEventRepository {

    override fun registerPolicyUpdateError(profile: AssignableProfile, policy: Policy, errorCode: Int, reason: String) {
        sendUniversalEventUseCase.execute(
            EventPolicyInstallError(
                substitutions_version = profile.substVersion ?: -1,
                profile_type = profile.profileType.name,
                policy_name = policy.id,
                policy_value = policy.value ?: "",
                error_code = errorCode,
                error_details = reason,
            )
        )
    }
}
