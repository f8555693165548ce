package unnamed

import ru.nortezo.mcc.applications.model.AppRule

/**
 * The MDM server URL (path) an app rule's APK is downloaded from.
 */
interface GetApkDownloadUrlByAppRuleUseCase {
    operator fun invoke(appRule: AppRule): String
}
