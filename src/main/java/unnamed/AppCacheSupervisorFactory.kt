package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/** Picks the app cache supervisor for a framework API resolution strategy. */
interface AppCacheSupervisorFactory {
    fun resolve(apiResolutionStrategy: FrameworkApiResolutionStrategy): AppCacheSupervisor
}
