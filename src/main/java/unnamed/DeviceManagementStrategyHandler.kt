/*
 * Decides whether to provision a work profile for the given strategy. Both the corporate and the
 * personal work profile strategies call provision, and every other strategy completes with Unit
 * without doing anything.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo

class DeviceManagementStrategyHandler (
    private val monitorInfo: MonitorInfo,
    private val createWorkProfileUseCase: CreateWorkProfileUseCase
) : MaybeCreateWorkProfileUseCase {

    override fun execute(strategy: DeviceManagementStrategy): Single<Unit> {
        return when {
            // Checked first, so a paused monitor skips provisioning whatever the strategy.
            monitorInfo.isPaused -> {
                Single.just(Unit)
            }
            strategy == DeviceManagementStrategy.CORPORATE_WORK_PROFILE_MANAGEMENT -> {
                createWorkProfileUseCase.provision()
            }
            strategy == DeviceManagementStrategy.PERSONAL_WORK_PROFILE_MANAGEMENT -> {
                createWorkProfileUseCase.provision()
            }
            else -> {
                Single.just(Unit)
            }
        }
    }
}
