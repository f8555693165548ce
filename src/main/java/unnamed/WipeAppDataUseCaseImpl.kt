/*
 * Wipes cached data for the named packages. It takes a supervisor from the factory for the given
 * framework API strategy and delegates to it with the Knox flag.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class WipeAppDataUseCaseImpl(
    private val appCacheSupervisorFactory: AppCacheSupervisorFactory,
) : WipeAppDataUseCase {
    override suspend fun wipeAppData(
        packages: String,
        isKnoxEnabled: Boolean,
        frameworkApiResolutionStrategy: FrameworkApiResolutionStrategy
    ) {
        Logger.debug(
            "WipeAppDataUseCaseImpl",
            "[execute] app: $packages, container: $isKnoxEnabled"
        )

        val supervisor = appCacheSupervisorFactory.resolve(frameworkApiResolutionStrategy)
        supervisor.wipeCache(packages, isKnoxEnabled)
    }
}
