/*
 * Applies policies to one app by resolving an app cache supervisor for the given API resolution
 * strategy and passing it the uid, policies and container flag.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.Policy

internal class RemoveAppRestrictionsUseCaseImpl(
    private val appCacheSupervisorFactory: AppCacheSupervisorFactory,
) : PolicyApplier {
    override fun applyPolicies(
        uid: String,
        policies: List<Policy>,
        container: Boolean,
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
    ) {
        // The full policies list is written into the log.
        Logger.debug(
            tag = TAG,
            message = "[execute] app: $uid, policies: $policies, container: $container"
        )
        // A supervisor is resolved on every call, so consecutive calls can use different
        // strategies.
        appCacheSupervisorFactory
            .resolve(apiResolutionStrategy)
            .applyRestrictionBundles(uid, policies, container)
    }

    companion object {
        private const val TAG = "RemoveAppRestrictionsUseCaseImpl"
    }
}
