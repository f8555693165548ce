package unnamed

import kotlinx.coroutines.Job
import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

/**
 * The user's set-up (`DeviceSetUpPresenter`): keeps the entered config and enrols on the gray
 * screen; the job ends with the session.
 */
interface DeviceSetUpContract {
    operator fun invoke(config: SetUpConfig): Job
}
