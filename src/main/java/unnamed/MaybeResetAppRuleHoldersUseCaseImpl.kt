package unnamed

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * Puts the applied app rule holders of the Knox container back to PENDING_APPLY, so the rules are applied to the
 * container's apps again (as DispatchCallable2's kind 3 resets the container's profiles); holders outside the container
 * and those pending are kept. Nothing on a device without Knox or with the monitor closed.
 */
class MaybeResetAppRuleHoldersUseCaseImpl(
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo,
) : StorageHandle {
    override fun resetAppRuleHolders() {
        if (!knoxInfo.isKnoxSupported || monitorInfo.isClosed) return
        val repository = sourceHolderRepositoryFactory.get()
        repository.get(AssignableHolderStatus.APPLY_SUCCESS).filter { (it.target as? AppRuleTarget)?.container == true }
            .forEach { repository.add(it.copy(status = AssignableHolderStatus.PENDING_APPLY)) }
    }
}
