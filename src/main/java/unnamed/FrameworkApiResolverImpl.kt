package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/**
 * Resolves package supervisors from the four injected ones, for a given strategy or for all.
 */
class FrameworkApiResolverImpl(
    private val apiResolutionFactory: ApiResolutionFactory,
    private val ownerPackageSupervisor: PackageSupervisor,
    private val knoxPackageSupervisor: ServiceCallback,
    private val zebraPackageSupervisor: ZebraPackageSupervisor,
    private val adminPackageSupervisor: ExtendedMarker,
) : PackageSupervisorFactory {

    override fun resolveFor(
        apiResolutionStrategy: FrameworkApiResolutionStrategy?,
    ): ResolvedPackageSupervisor {
        // adminPackageSupervisor fills both the samsung and the basic slots. A null strategy is
        // passed through unchanged.
        val packageSupervisor: ResolvedPackageSupervisor = apiResolutionFactory.resolveApi(
            ownerApiPackageSupervisor = ownerPackageSupervisor,
            knoxApiPackageSupervisor = knoxPackageSupervisor,
            zebraApiPackageSupervisor = zebraPackageSupervisor,
            samsungApiPackageSupervisor = adminPackageSupervisor,
            basicFrameworkApiPackageSupervisor = adminPackageSupervisor,
            apiResolutionStrategy = apiResolutionStrategy
        )
        return packageSupervisor
    }

    override fun resolveAll(): List<ResolvedPackageSupervisor> {
        return apiResolutionFactory.resolveApis(
            ownerApiPackageSupervisor = ownerPackageSupervisor,
            knoxApiPackageSupervisor = knoxPackageSupervisor,
            zebraApiPackageSupervisor = zebraPackageSupervisor,
            samsungApiPackageSupervisor = adminPackageSupervisor,
            basicFrameworkApiPackageSupervisor = adminPackageSupervisor,
        )
    }

    /**
     * This overload has no samsung slot, so adminPackageSupervisor appears only as the basic
     * supervisor.
     */
    override fun resolveSingle(apiResolutionStrategy: FrameworkApiResolutionStrategy): ResolvedPackageSupervisor {
        return apiResolutionFactory.resolve(
            ownerPackageSupervisor = ownerPackageSupervisor,
            knoxPackageSupervisor = knoxPackageSupervisor,
            basicFrameworkApiPackageSupervisor = adminPackageSupervisor,
            zebraPackageSupervisor = zebraPackageSupervisor,
            apiResolutionStrategy = apiResolutionStrategy
        )
    }

}
