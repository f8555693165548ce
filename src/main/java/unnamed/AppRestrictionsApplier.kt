/*
 * Logs the request, then hands the app uid, its policies and the appLocking flag to the cache
 * supervisor chosen by the given framework API resolution strategy.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.Policy

class AppRestrictionsApplier(
    private val appCacheSupervisorFactory: AppCacheSupervisorFactory
) : SetAppRestrictionsUseCase {

    companion object {
        private const val TAG = "SetAppRestrictionsUseCaseImpl"
    }

    override fun execute(
        uid: String,
        policies: List<Policy>,
        appLocking: Boolean,
        apiResolutionStrategy: FrameworkApiResolutionStrategy
    ) {
        Logger.instance.debug(
            TAG,
            "[execute] app: $uid, policies: $policies, container: $appLocking"
        )

        // The supervisor is resolved on every call, so each call can use a different strategy.
        appCacheSupervisorFactory.resolve(apiResolutionStrategy)
            .applyRestrictions(uid, policies, appLocking)
    }
}
