/*
 * Requests a work profile through a lazy Single whose callable runs again on each subscription, so
 * nothing happens until it is subscribed.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import kotlin.Unit

class WorkProfileSetup(
    private val workProfileIntentSupervisor: WorkProfileIntentSupervisor
) : WorkProfileRequester {
    override fun requestWorkProfile(): Single<Unit> {
        // The provisioning intent starts inside the lambda given to Single.fromCallable.
        return Single.fromCallable {
            // Cross-profile intents are enabled before the intent activities are set up, and an
            // exception from either call fails the Single.
            workProfileIntentSupervisor.enableCrossProfileIntent()
            workProfileIntentSupervisor.setupIntentActivities()
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
