package unnamed

import kotlinx.coroutines.Job

/** The provision phase of a managed device (ProvisionPresenter). */
fun interface ManagedDeviceCoordinator {
    fun startProvision(inKme: Boolean, initiatedByUser: Boolean, containerAllowance: Boolean): Job
}
