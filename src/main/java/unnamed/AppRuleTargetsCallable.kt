/*
 * Turns a batch of changed apps into rule targets and looks up the holders that were applied
 * successfully for them. Each app gives one target on its own side. When forceInactive is false,
 * the monitor is available and enabled, and Knox is off, each app outside the container also gives
 * a container-side target. The combined targets are de-duplicated and sorted before one repository
 * query.
 */
package unnamed

import java.util.concurrent.Callable
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepository
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

class AppRuleTargetsCallable(
    private val sourceHolderRepository: SourceHolderRepository,
    private val deviceOwnerInfo: ChangedAppsHandler,
    private val changedApps: List<ChangedApp>,
    private val forceInactive: Boolean
) : Callable<List<AssignableHolder>> {
    override fun call(): List<AssignableHolder> {
        val apps = changedApps
        val targets = ArrayList<AppRuleTarget>(apps.size)
        for (changedApp in apps) {
            targets.add(AppRuleTarget(changedApp.application.uid, changedApp.container))
        }
        // Apps outside the container are also targeted on the container side
        val extraTargets = if (!forceInactive && this.deviceOwnerInfo.monitorInfo.isAvailable && this.deviceOwnerInfo.monitorInfo.isEnabled && !this.deviceOwnerInfo.knoxInfo.isKnoxEnabled) {
            val allApps = changedApps
            val nonContainerApps = ArrayList<ChangedApp>()
            for (app in allApps) {
                if (!(app.container)) {
                    nonContainerApps.add(app)
                }
            }
            val containerTargets = ArrayList<AppRuleTarget>(nonContainerApps.size)
            for (app in nonContainerApps) {
                // The flag here is always true, since only non-container apps reach this loop: app
                // A with container=false gives (A,false) above and (A,true) here.
                containerTargets.add(AppRuleTarget(app.application.uid, !app.container))
            }
            containerTargets
        } else {
            emptyList<AppRuleTarget>()
        }
        val sourceHolderRepository = this.sourceHolderRepository
        // distinct() drops targets that compare equal, then the comparator fixes the order of the
        // list queried with APPLY_SUCCESS.
        return sourceHolderRepository.get((targets + extraTargets).distinct().sortedWith(AppRuleTargetComparator()), AssignableHolderStatus.APPLY_SUCCESS)
    }
}
