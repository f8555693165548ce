/*
 * Compares two snapshots of installed apps by uid and turns the differences into ChangedApp
 * records, each tagged with a status. Apps found only in the new list become INSTALLED, and apps
 * found only in the old list become UNINSTALLED. Apps present in both lists are classified by
 * comparing appVersion and enabled. A downgrade yields two records: the old entry as UNINSTALLED
 * and the new entry as INSTALLED. Every record carries isInitial as isInitialProcessing.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppChangeStatus
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.applications.model.appVersion

private const val TAG = "FindChangedAppsUseCaseImpl"

internal fun computeChangedApps(
    oldApps: List<InstalledApp>,
    newApps: List<InstalledApp>,
    isInitial: Boolean,
): List<ChangedApp> {
    // distinctBy keeps the first entry for each uid, so later duplicates in either list are
    // dropped before any comparison.
    val oldAppsList = oldApps.distinctBy { it.uid }.toSet()
    val newAppsList = newApps.distinctBy { it.uid }.toSet()
    val oldAppsIds = oldAppsList.map { it.uid }.toSet()
    val newAppsIds = newAppsList.map { it.uid }.toSet()
    val uninstalledApps = oldAppsList.filterNot { newAppsIds.contains(it.uid) }
    AppLogger.log(TAG, "Uninstalled apps: $uninstalledApps")
    val installedApps = newAppsList.filterNot { oldAppsIds.contains(it.uid) }
    AppLogger.log(TAG, "Installed apps: $installedApps")
    val previousIntersection = oldAppsList
        .filter { newAppsIds.contains(it.uid) }
    val newIntersection = newAppsList.filter { oldAppsIds.contains(it.uid) }
    val updatedApps = newIntersection.filter {
        // first() finds a match here because newIntersection holds only uids that
        // previousIntersection also contains, and both are deduplicated.
        val oldApp = previousIntersection.first { oldApp -> oldApp.uid == it.uid }
        oldApp.appVersion < it.appVersion
    }
    AppLogger.log(TAG, "Updated apps: $updatedApps")
    val removedOnDowngardesApps = previousIntersection.filter {
        val newApp = newIntersection.first { newApp -> newApp.uid == it.uid }
        newApp.appVersion < it.appVersion
    }
    AppLogger.log(TAG, "Uninstalled on downgrade apps: $removedOnDowngardesApps")
    val reinstalledOnDowngradesApps = newIntersection.filter {
        val oldApp = previousIntersection.first { oldApp -> oldApp.uid == it.uid }
        oldApp.appVersion > it.appVersion
    }
    AppLogger.log(TAG, "Downgraded apps: $reinstalledOnDowngradesApps")
    val changedComponentsApps = newIntersection.filter {
        val oldApp = previousIntersection.first { oldApp -> oldApp.uid == it.uid }
        // An app whose version and enabled flag both changed is reported only as updated or
        // downgraded, not as STATE_CHANGED.
        oldApp.appVersion == it.appVersion && oldApp.enabled != it.enabled
    }
    AppLogger.log(TAG, "State changed apps: $changedComponentsApps")
    // Output order follows the groups: installed, uninstalled, updated, downgrade pair, state
    // changed. For example, uid 5 going from version 3 to 2 gives UNINSTALLED for the v3 entry,
    // then INSTALLED for the v2 entry.
    val changedApps = listOf(
        installedApps.associateWith { AppChangeStatus.INSTALLED }.toList(),
        uninstalledApps.associateWith { AppChangeStatus.UNINSTALLED }.toList(),
        updatedApps.associateWith { AppChangeStatus.UPDATED }.toList(),
        removedOnDowngardesApps.associateWith { AppChangeStatus.UNINSTALLED }.toList(),
        reinstalledOnDowngradesApps.associateWith { AppChangeStatus.INSTALLED }.toList(),
        changedComponentsApps.associateWith { AppChangeStatus.STATE_CHANGED }
            .toList(),
    ).flatten()
        .map { (app, status) -> ChangedApp(application = app, status = status, isInitialProcessing = isInitial) }
    return changedApps
}
