package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.applications.model.InstalledApp

/** Finds the apps changed between the previous and the current list of installed apps. */
interface AppChangeDetectorContract {
    fun detectChangedApps(
        apps: List<InstalledApp>?,
        currentlyInstalledApps: List<InstalledApp>,
        withChanges: Boolean
    ): Single<List<ChangedApp>>
}
