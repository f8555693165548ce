package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

// Проверяет, что среди правил в статусе PENDING_APPLY нет правила для того же приложения
internal class PendingRuleCheck(private val applicator: AppRuleApplicator, private val rule: AppRule) : () -> Boolean {
    override fun invoke(): Boolean {
        // True when no pending holder targets the same uid outside a container; container targets
        // are ignored, and no pending holders gives true.
        return applicator.sourceHolderRepositoryFactory.get()
            .get(AssignableHolderStatus.PENDING_APPLY)
            .none { it.target is AppRuleTarget && it.target.uid == rule.uid && !it.target.container } //Игнорируем правила для контейнера
    }
}
