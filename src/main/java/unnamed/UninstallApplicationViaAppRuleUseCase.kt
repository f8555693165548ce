package unnamed

import ru.nortezo.mcc.applications.model.AppRule

/** Removes the app an app rule names: silently where the agent may, else by asking the user. */
interface UninstallApplicationViaAppRuleUseCase {
    suspend fun uninstall(appRule: AppRule, container: Boolean)
}
