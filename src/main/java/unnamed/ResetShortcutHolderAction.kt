/*
 * Requeues a shortcut holder: it marks the first assignable id as pending, stores a PENDING_APPLY
 * copy in the source holder repository, then adds that copy to the assignable queue.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

internal class ResetShortcutHolderAction(
    private val viewModel: AssignablesInfoViewModel,
    private val state: AssignableInfo
) {
    suspend fun execute() {
        // Throws NoSuchElementException if the holder has no assignables.
        val id = state.holder.assignables.first().id
        viewModel.pendingIds.add(id)
        val holder = state.holder.copy(status = AssignableHolderStatus.PENDING_APPLY)
        MonitorLogger.logger.debug(
            "AssignablesInfoViewModel",
            "Reset shortcut holder=" + holder.toShortString()
        )
        viewModel.sourceHolderRepositoryFactory.get().add(holder)
        viewModel.assignableQueue.add(holder)
    }

}
