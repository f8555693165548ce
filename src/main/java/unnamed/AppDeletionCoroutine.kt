/*
 * Deletes the changed app's uid within its container from the user-managed app repository.
 */
package unnamed

import ru.nortezo.mcc.applications.model.ChangedApp

suspend fun ChangedAppsHandler.delete(changedApp: ChangedApp) {
    this.userManagedAppRepository.delete(changedApp.application.uid, changedApp.container)
}
