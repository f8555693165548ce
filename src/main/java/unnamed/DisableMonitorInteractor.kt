package unnamed

import kotlinx.coroutines.Job

/** The disable phase (MonitorDisableInteractor). */
fun interface DisableMonitorInteractor {
    fun startDisable(): Job
}
