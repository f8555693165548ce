package unnamed

import ru.nortezo.mcc.applications.model.AppRule

/** True when the app rule is the agent's own package (implemented by [AppRuleUidMatcher]). */
interface CheckIsItselfUseCase {
    fun matches(appRule: AppRule): Boolean
}
