package unnamed

import kotlinx.coroutines.Job

/** Wipes the device behind the gray screen (the disable phase first); the job ends with the session. */
interface WipeDeviceInteractor {
    fun startWipe(forceWipe: Boolean): Job
}
