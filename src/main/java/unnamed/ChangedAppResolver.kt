/*
 * Pairs an app rule holder with the changed app its target refers to and decides whether that
 * app's state satisfies the rule. `map` finds the app, maps the holder's first rule through the
 * owner's mapper, then gets install and enable state either from the change status or, for a
 * container app when containers are not allowed, from the owner's updater and enable check.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.applications.model.AppChangeStatus
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.applications.model.appVersion
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder


class ChangedAppResolver(
    private val owner: ChangedAppsHandler,
    private val changedApps: List<ChangedApp>,
    private val containerAllowed: Boolean,
) : Mapper<AssignableHolder, Triple<AssignableHolder, ChangedApp, Boolean>> {

    override fun map(holder: AssignableHolder): Triple<AssignableHolder, ChangedApp, Boolean> {
        val target = holder.target as AppRuleTarget
        // Lookup order is an exact uid and container match first, then a uid-only match copied
        // with the target's container, and otherwise a new STATE_CHANGED entry for the uid.
        val app = changedApps.firstOrNull { changedApp ->
            changedApp.application.uid == target.uid && changedApp.container == target.container
        } ?: changedApps.firstOrNull { changedApp ->
            changedApp.application.uid == target.uid
        }?.copy(container = target.container) ?: ChangedApp(
            application = InstalledApp(target.uid),
            status = AppChangeStatus.STATE_CHANGED,
            container = target.container
        )

        // Only the first assignable is used; `first()` throws on an empty list, and the cast
        // throws if it is not an `AssignableAppRule`.
        val assignable = holder.assignables.first().let { it as AssignableAppRule }
        val mappedAssignable = owner.mapper.map(assignable)
        val mustBeInstalled = mappedAssignable.mustBeInstalled

        // An app in a container that is not allowed is checked directly instead of by its change status
        val matches = if (mustBeInstalled == null) {
            // A null `mustBeInstalled` means the rule does not constrain the app, so it always
            // matches.
            true
        } else if (mappedAssignable.isCorporate
            && app.application.appVersion != mappedAssignable.appVersion
        ) {
            false
        } else {
            val installed = if (app.container && !containerAllowed) {
                // `runBlocking` holds the calling thread until the updater returns its installed
                // result.
                runBlocking { ChangedAppUpdater(owner, app).update() }
            } else when (app.status) {
                AppChangeStatus.INSTALLED,
                AppChangeStatus.UPDATED -> true
                else -> false
            }
            val enabled = if (app.container && !containerAllowed) {
                owner.checkIsAppEnabledUseCase.isPackageAllowed(app.application.uid, app.container, null)
            } else {
                app.application.enabled
            }
            // Worked cases: if installed and mustBeInstalled are both false, it matches regardless
            // of enabled. If installed is true and mustBeInstalled is false, it does not match. If
            // both are true, it matches only if enabled equals mustBeEnabled.
            !(installed || mustBeInstalled)
                    || (installed == mustBeInstalled && enabled == mappedAssignable.mustBeEnabled)
        }

        return Triple(holder, app, matches)
    }
}
