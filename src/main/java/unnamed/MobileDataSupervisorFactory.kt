package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/**
 * Gives the mobile-data supervisor of the API the strategy resolves to.
 */
interface MobileDataSupervisorFactory {
    fun resolveApi(apiResolutionStrategy: FrameworkApiResolutionStrategy): MobileDataSupervisor
}
