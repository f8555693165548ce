/*
 * Looks up the stored holder for a fresh MonitorConfigTarget and adds a copy with status
 * PENDING_APPLY to the assignable queue. If the lookup returns null, nothing is queued.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.notification.NotificationActionActivity

class ApplyPendingConfigAction(
    private val activity: NotificationActionActivity
) : () -> Unit {
    override fun invoke() {
        AppComponentHolder.instance.run {
            // The factory's get() supplies the repository that is queried. Only the copy goes to
            // the queue, and the holder that was looked up is not touched.
            assignablesComponent.sourceHolderRepositoryFactory
                .get().get(MonitorConfigTarget())?.also { holder ->
                    assignablesComponent.assignableQueue.add(
                        holder.copy(status = AssignableHolderStatus.PENDING_APPLY)
                    )
                }
        }
    }
}
