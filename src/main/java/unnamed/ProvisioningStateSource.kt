package unnamed

import io.reactivex.rxjava3.core.Observable

/** Provisioning flags and times of the monitor (ProvisioningStateStore). */
interface ProvisioningStateSource {
    var lastSynchronizationTime: Long?
    val kmeProvisionLaunched: Boolean
    var isWorkProfileExist: Boolean
    var installationTime: Long?
    fun markKmeProvisionLaunched()
    fun observeChanges(): Observable<Long>
}
