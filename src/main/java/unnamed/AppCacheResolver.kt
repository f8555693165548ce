/*
 * Picks the app cache supervisor for a requested framework API strategy by handing every candidate
 * implementation to the shared fallback resolver.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

internal class AppCacheResolver(
    private val apiResolutionFactory: ApiResolutionFactory,
    private val defaultAppCacheSupervisor: DefaultAppCacheSupervisor,
    private val knoxAppCacheSupervisor: KnoxAppCacheSupervisor,
    private val ownerAppCacheSupervisor: OwnerAppCacheSupervisor,
) : AppCacheSupervisorFactory {

    override fun resolve(apiResolutionStrategy: FrameworkApiResolutionStrategy): AppCacheSupervisor {
        // No Zebra implementation exists, so zebraApi is null and typed as Nothing; the default
        // supervisor fills both the system and the default slots.
        return apiResolutionFactory.resolveWithFallback<AppCacheSupervisor, OwnerAppCacheSupervisor, KnoxAppCacheSupervisor, Nothing, DefaultAppCacheSupervisor, DefaultAppCacheSupervisor>(
            ownerApi = ownerAppCacheSupervisor,
            knoxApi = knoxAppCacheSupervisor,
            zebraApi = null,
            systemApi = defaultAppCacheSupervisor,
            defaultApi = defaultAppCacheSupervisor,
            apiResolutionStrategy = apiResolutionStrategy
        )
    }
}
