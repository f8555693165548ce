package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepository
import ru.nortezo.mcc.assignables.model.entity.ShortcutTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

// Parked (not built): the kinds of CallableTask.call() whose owners' members are written nowhere yet
// (TelephonyLockController.statusProvider, KnoxContainerLifecycleHandler, the shortcut Reporter). They move back into
// the `when` of CallableTask.kt when those come in.
internal class CallableTask(private val owner: Any, private val taskKind: Int) {
  fun call(): Any =
      when (taskKind) {
        0 -> (owner as TelephonyLockController).statusProvider.getStatus()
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
        else -> Unit
      }
}
