package unnamed

import kotlinx.coroutines.Job

/** The compliance phase (ComplianceInteractorImpl). */
fun interface ComplianceInteractor {
    fun start(): Job
}
