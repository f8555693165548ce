package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy

/** Creates the work profile when the strategy asks for one (DeviceManagementStrategyHandler). */
interface MaybeCreateWorkProfileUseCase {
    fun execute(strategy: DeviceManagementStrategy): Single<Unit>
}
