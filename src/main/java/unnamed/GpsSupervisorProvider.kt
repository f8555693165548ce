/*
 * Supplies a GpsSupervisor by having the framework API resolver choose among the owner, Knox,
 * system and default implementations.
 */
package unnamed

import io.reactivex.rxjava3.functions.Supplier
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class GpsSupervisorProviderImpl(
    private val apiResolutionFactory: FrameworkApiResolver3,
    private val defaultGpsSupervisor: DefaultGpsSupervisor,
    private val knoxGpsSupervisor: KnoxGpsSupervisor,
    private val ownerGpsSupervisor: OwnerGpsSupervisor,
    private val systemGpsSupervisor: SystemGpsSupervisor
) : Supplier<GpsSupervisor>, GpsSupervisorProvider {

    override fun get(): GpsSupervisor {
        // The arguments follow the type parameters in order, and the null leaves the plain
        // GpsSupervisor slot with no candidate; each get call resolves again, because nothing is
        // cached.
        return apiResolutionFactory.resolveApi<GpsSupervisor, OwnerGpsSupervisor, KnoxGpsSupervisor, GpsSupervisor, SystemGpsSupervisor, DefaultGpsSupervisor>(
            ownerGpsSupervisor,
            knoxGpsSupervisor,
            null,
            systemGpsSupervisor,
            defaultGpsSupervisor,
            FrameworkApiResolutionStrategy.MOST_SUITABLE
        )
    }
}
