package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class GpsSupervisorProviderImpl(
    private val apiResolutionFactory: FrameworkApiResolver,
    private val defaultGpsSupervisor: DefaultGpsSupervisor,
    private val knoxGpsSupervisor: KnoxGpsSupervisor,
    private val ownerGpsSupervisor: OwnerGpsSupervisor,
    private val systemGpsSupervisor: SystemGpsSupervisor
) : ValueSupplier<GpsSupervisor>, GpsSupervisorProvider {

    /**
     * Resolves again on every call. The owner and Knox supervisors are candidates, and the system
     * and default ones are named alternatives under MOST_SUITABLE.
     */
    override fun get(): GpsSupervisor {
        return apiResolutionFactory.resolveApi(
            ownerGpsSupervisor,
            knoxGpsSupervisor,
            systemApi = systemGpsSupervisor,
            defaultApi = defaultGpsSupervisor,
            strategy = FrameworkApiResolutionStrategy.MOST_SUITABLE
        )
    }
}
