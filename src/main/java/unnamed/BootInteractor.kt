package unnamed

import kotlinx.coroutines.Job

/** The boot phase (BootInteractorImpl): runs a boot action behind the lifecycle presentation. */
interface BootInteractor {
    fun startBootAction(bootAction: BootAction): Job
}
