package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.Policy

/** Sets an app's managed configuration (App Restrictions) from the policies of an app config. */
interface SetAppRestrictionsUseCase {
    fun execute(uid: String, policies: List<Policy>, appLocking: Boolean, apiResolutionStrategy: FrameworkApiResolutionStrategy)
}
