/*
 * Chooses a MobileDataSupervisor for a framework API resolution strategy by delegating to
 * ApiResolutionFactory.resolveWithFallback.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class MobileDataSupervisorFactoryImpl(
    private val apiResolutionFactory: ApiResolutionFactory,
    private val defaultMobileDataSupervisor: DefaultMobileDataSupervisor,
    private val knoxMobileDataSupervisor: KnoxMobileDataSupervisor,
): MobileDataSupervisorFactory {

    override fun resolveApi(apiResolutionStrategy: FrameworkApiResolutionStrategy): MobileDataSupervisor =
        apiResolutionFactory.resolveWithFallback<MobileDataSupervisor, MobileDataSupervisor, MobileDataSupervisor, Nothing, MobileDataSupervisor, MobileDataSupervisor>(
            defaultMobileDataSupervisor, knoxMobileDataSupervisor, null, defaultMobileDataSupervisor,
            defaultMobileDataSupervisor, apiResolutionStrategy
        )
}
