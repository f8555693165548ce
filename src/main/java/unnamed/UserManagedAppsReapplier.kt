/*
 * Re-queues apps recorded as user managed, but only when silent app management is allowed.
 * Corporate user-managed app states are matched by uid and container against holders with status
 * APPLY_SUCCESS. Each match is saved and queued again as pending apply or pending remove, and its
 * state record is then deleted. States still left afterwards have no holder, and each is removed
 * through a corporate app rule.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.UserManagedAppAction
import ru.nortezo.mcc.applications.model.UserManagedAppState
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.configuration.model.DeployLocation

class UserManagedAppsReapplier(
  val userManagedAppRepository: UserManagedAppRepository,
  val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
  val assignableQueue: AssignableQueue,
  val checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
  val removeAppRuleUseCase: AppRuleHandler,
): SyncTask {

  override suspend fun reapplyUserManagedApps() {
    // Does nothing unless the use case reports that apps may be managed silently.
    if (!checkShouldManageAppsSilentlyUseCase.execute()) {
      return
    }
    // Keyed by uid plus container, so the same uid on the device and in the container are separate
    // entries. A duplicate key keeps the last action.
    val userManagedAppStates =
      getCorporateApps().associateBy({ AppRuleTarget(it.uid, it.container) }, { it.action })

    val sourceHolders =
      sourceHolderRepositoryFactory.get()
        .get(userManagedAppStates.keys.toList(), AssignableHolderStatus.APPLY_SUCCESS)

    Logger.instance.info(
      "CheckUserManagedAppsStatusUseCase",
      "${sourceHolders.size} holders must be reapplied",
    )

    sourceHolders.forEach { sourceHolder ->
      val target = (sourceHolder.target as? AppRuleTarget ?: return@forEach)
      val action = userManagedAppStates[target] ?: return@forEach
      val pendingStatus =
        if (action == UserManagedAppAction.UNINSTALL) {
          AssignableHolderStatus.PENDING_REMOVE
        } else {
          AssignableHolderStatus.PENDING_APPLY
        }
      val newHolder = sourceHolder.copy(status = pendingStatus)
      sourceHolderRepositoryFactory.get().add(newHolder)
      assignableQueue.add(newHolder)
      // Deleting the state here keeps it out of the leftover list that is read again below.
      userManagedAppRepository.delete(target.uid, target.container)
    }

    val leftover = getCorporateApps()
    Logger.instance.info(
      "CheckUserManagedAppsStatusUseCase",
      "${leftover.size} user managed apps without holders left",
    )
    leftover.forEach { state -> removeUserManagedApp(state) }
  }

  private suspend fun removeUserManagedApp(state: UserManagedAppState) {
    val appRule =
      AppRule(
        appRuleType = AppRuleType.CORPORATE,
        deployLocation = if (state.container) DeployLocation.CONTAINER else DeployLocation.DEVICE,
        uid = state.uid,
        name = state.name,
        versionName = state.appVersion,
        versionCode = 100500,
        apkId = state.apkId,
        iconId = state.iconId,
        mustBeInstalled = false,
        mustBeEnabled = false,
        removeOnControlOff = true,
        ignoreBatteryOptimizations = null,
      )
    // The rule requires neither install nor enable and sets removeOnControlOff. It goes to the
    // handler before the state record is deleted.
    removeAppRuleUseCase.handleAppRule(appRule)
    userManagedAppRepository.delete(state.uid, state.container)
  }

  private suspend fun getCorporateApps(): List<UserManagedAppState> {
    return userManagedAppRepository.getAll().filter { it.appRuleType == AppRuleType.CORPORATE }
  }
}
