package unnamed

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import java.util.concurrent.Callable
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepository
import ru.nortezo.mcc.assignables.model.entity.ShortcutTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/**
 * Dispatches on taskKind, and owner must be the type that kind expects or the cast throws
 * ClassCastException. Any kind above 5 or below 0 takes the password-change branch.
 */
internal class CallableTask(
  private val owner: Any,
  private val taskKind: Int,
) : Callable<Any> {
  override fun call(): Any =
      when (taskKind) {
        0 -> (owner as ScreenLockSupervisor2).statusProvider.getStatus()
        1 -> (owner as KnoxContainerLifecycleHandler).appRuleHolderResetter.reset()
        2 -> {
          val handler = owner as Reporter
          val pendingShortcuts = handler.pendingShortcutStore.getPendingShortcuts()
          if (pendingShortcuts.isNotEmpty()) {
            Logger.debug("ShortcutHandler", "wait for shortcut launcher support, pendingShortcuts=$pendingShortcuts")
            // Poll the launcher up to 30 times before re-applying the shortcuts
            var attempt = 0
            // Waits at most about 30 seconds, blocking the calling thread. After the last attempt
            // the shortcuts are re-applied whether or not the launcher became supported.
            while (attempt++ < 30 && !handler.launcherSupportChecker.isSupported()) {
              runBlocking { delay(1000) }
            }
            Logger.debug("ShortcutHandler", "reapplyShortcutProfiles, pendingShortcuts=$pendingShortcuts")
            val repository: SourceHolderRepository = handler.sourceHolderRepositoryProvider.get()
            // Only shortcut holders whose first assignable's aek string is pending get reset.
            // first() throws if a holder has no assignables.
            repository.getAll()
                .filter { it.target is ShortcutTarget }
                .filter { pendingShortcuts.contains(it.assignables.first().aek.toString()) }
                .forEach { holder ->
                  val resetHolder = holder.copy(status = AssignableHolderStatus.PENDING_APPLY)
                  Logger.debug("ShortcutHandler", "Reset shortcut holder=${holder.toShortString()}")
                  repository.add(resetHolder)
                  // Each reset holder is both stored in the repository and queued in
                  // pendingHolders.
                  handler.pendingHolders.add(resetHolder)
                }
          }
          Unit
        }
        3 -> (owner as UpdateKnoxPrivilegeInfoUseCase).execute()
        4 -> (owner as InventoryReportUseCase).execute()
        5 -> {
          val provider = owner as ContextSingleProvider2
          val dpm: DevicePolicyManager = AdminReceiver.getDevicePolicyManager(provider.context)
          val admin: ComponentName = AdminReceiver.getAdminComponent(provider.context)
          // The profile is named before it is enabled.
          dpm.setProfileName(admin, "Managed Container")
          dpm.setProfileEnabled(admin)
          Unit
        }
        else -> {
          val supervisor = owner as PasswordChangeSupervisorImpl
          Logger.info("PasswordChangeSupervisorImpl", "[show] canUseScreenLock=${supervisor.canUseScreenLock()}")
          // canUseScreenLock() is evaluated again here, so it may differ from the logged value.
          if (supervisor.canUseScreenLock()) {
            // Any failure from lock() is logged and then answered with the notification, so the
            // user is always told one way or another.
            runCatching { supervisor.screenLocker.lock(ScreenLockConfig.PasswordChange) }
                .onFailure {
                  Logger.warn(
                      "PasswordChangeSupervisorImpl",
                      "[show] Failed to lock screen, falling back to notification",
                      it
                  )
                }
                .onFailure { supervisor.passwordChangeNotifier.show() }
          } else {
            supervisor.passwordChangeNotifier.show()
          }
          Unit
        }
      }
}
