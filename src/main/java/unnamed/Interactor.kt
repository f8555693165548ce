package unnamed

import kotlinx.coroutines.Job

/**
 * The pre-provision step (PreProvisionPresenter): started on the gray screen in the Uninitialized
 * phase, or always when forced.
 */
fun interface Interactor {
    fun preProvision(initiatedByUser: Boolean, force: Boolean): Job
}
