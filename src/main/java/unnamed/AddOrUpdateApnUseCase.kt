package unnamed

import ru.nortezo.mcc.policies.domain.model.Policy

/** Adds the APN the policies describe, or updates the one the agent added (ApnAddOrUpdateUseCase). */
interface AddOrUpdateApnUseCase {
    fun addOrUpdate(policies: List<Policy>)
}
