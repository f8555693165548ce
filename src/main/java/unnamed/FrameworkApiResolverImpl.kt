/*
 * Picks a package supervisor implementation by handing the owner, Knox, Zebra and admin
 * supervisors to an ApiResolutionFactory and returning whatever it chooses. The three entry points
 * differ only in which factory call they make: a nullable pick for a strategy, a list of every
 * candidate, or a non-null pick for a strategy. No state is kept beyond the injected
 * collaborators, so each result depends only on the factory and the strategy given.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class FrameworkApiResolverImpl(
    private val apiResolutionFactory: ApiResolutionFactory,
    private val ownerPackageSupervisor: PackageSupervisor,
    private val knoxPackageSupervisor: ServiceCallback,
    private val zebraPackageSupervisor: ZebraPackageSupervisor,
    private val adminPackageSupervisor: ExtendedMarker,
) : PackageSupervisorFactory {

    /**
     * The result may be null, as resolveWithFallback's declared return allows; create is the
     * non-null counterpart for the same strategy.
     */
    override fun createOrNull(
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
    ): PackageSupervisor? {
        // adminPackageSupervisor fills both the samsung and the basic slots. The strategy is
        // passed through unchanged.
        val packageSupervisor: PackageSupervisor? = apiResolutionFactory.resolveWithFallback(
            ownerApi = ownerPackageSupervisor,
            knoxApi = knoxPackageSupervisor,
            zebraApi = zebraPackageSupervisor,
            systemApi = adminPackageSupervisor,
            defaultApi = adminPackageSupervisor,
            apiResolutionStrategy = apiResolutionStrategy
        )
        return packageSupervisor
    }

    /**
     * No strategy is involved here, and the admin supervisor again occupies both the system and
     * default slots of resolveAll.
     */
    override fun createAll(): List<PackageSupervisor> {
        return apiResolutionFactory.resolveAll(
            ownerApi = ownerPackageSupervisor,
            knoxApi = knoxPackageSupervisor,
            zebraApi = zebraPackageSupervisor,
            systemApi = adminPackageSupervisor,
            defaultApi = adminPackageSupervisor,
        )
    }

    /**
     * Unlike the other two methods, no defaultApi argument is passed, so resolve chooses only
     * among owner, Knox, system and Zebra.
     */
    override fun create(apiResolutionStrategy: FrameworkApiResolutionStrategy): PackageSupervisor {
        return apiResolutionFactory.resolve(
            ownerApi = ownerPackageSupervisor,
            knoxApi = knoxPackageSupervisor,
            systemApi = adminPackageSupervisor,
            zebraApi = zebraPackageSupervisor,
            apiResolutionStrategy = apiResolutionStrategy
        )
    }

}
