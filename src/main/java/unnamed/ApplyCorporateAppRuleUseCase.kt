package unnamed

import ru.nortezo.mcc.applications.model.AppRule

/** Applies a corporate app rule to the device (implemented by [ApplyCorporateAppRuleUseCaseImpl]). */
interface ApplyCorporateAppRuleUseCase {
    suspend fun apply(rule: AppRule)
}
