package unnamed

import ru.nortezo.mcc.applications.model.AppRule

/** Applies a public (store) app rule to the device (implemented by [ApplyPublicAppRuleUseCaseImpl]). */
interface ApplyPublicAppRuleUseCase {
    suspend fun apply(rule: AppRule)
}
