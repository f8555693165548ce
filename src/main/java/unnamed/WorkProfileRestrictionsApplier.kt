/*
 * Task that wraps the supervisor's applyInitRestrictions in a Single. Because fromCallable defers
 * the call, restrictions are applied on each subscription, not when start is called.
 */
package unnamed

import io.reactivex.rxjava3.core.Single

class WorkProfileRestrictionsApplier(val workProfileRestrictionsSupervisor: WorkProfileRestrictionsSupervisor) :
    ApplyWorkProfileRestrictionsTask {

    override fun start(): Single<Unit> {
        return Single.fromCallable { workProfileRestrictionsSupervisor.applyInitRestrictions() }
    }

    companion object {
        private const val VERSION = 0
    }
}
