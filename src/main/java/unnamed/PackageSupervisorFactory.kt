package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/** Picks the package supervisor (device API) for a strategy, or every usable one in priority order. */
interface PackageSupervisorFactory {

    fun create(apiResolutionStrategy: FrameworkApiResolutionStrategy): PackageSupervisor

    fun createOrNull(apiResolutionStrategy: FrameworkApiResolutionStrategy): PackageSupervisor?

    fun createAll(): List<PackageSupervisor>
}
