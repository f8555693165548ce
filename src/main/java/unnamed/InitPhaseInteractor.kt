package unnamed

import kotlinx.coroutines.Job

/** The init phase (MonitorStartupTask). */
fun interface InitPhaseInteractor {
    fun startInit(): Job
}
