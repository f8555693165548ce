package unnamed

import kotlinx.coroutines.Job

/** The provision phase of a paused monitor, through the work profile (WorkProfileProvision). */
fun interface ProvisionContract {
    fun startProvision(isRelaunch: Boolean, isPinVerification: Boolean): Job
}
