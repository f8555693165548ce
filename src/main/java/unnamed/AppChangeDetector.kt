/*
 * Wraps the comparison of a previous app list against the currently installed apps in a Single, so
 * the AppDiffCallable runs only when subscribed.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.applications.model.InstalledApp

class AppChangeDetector : AppChangeDetectorContract {
    override fun detectChangedApps(
        apps: List<InstalledApp>?,
        currentlyInstalledApps: List<InstalledApp>,
        withChanges: Boolean
    ): Single<List<ChangedApp>> {
        return Single.fromCallable(AppDiffCallable(this, apps, currentlyInstalledApps, withChanges))
    }

    companion object
}
