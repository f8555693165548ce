package unnamed

import ru.nortezo.mcc.applications.model.AppRule

/**
 * Installs an app rule's app: its APK downloaded from the MDM server, installed silently where
 * allowed, else stored for the user.
 */
interface InstallApplicationViaAppRuleUseCase {
    suspend fun install(appRule: AppRule, isInContainer: Boolean, checkExistence: Boolean)
}
