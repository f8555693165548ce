package unnamed

import ru.nortezo.mcc.applications.model.AppRule

/**
 * The APK of a rule is the server's file with the rule's APK id (ApkApi reads it by this path).
 */
class GetApkDownloadUrlByAppRuleUseCaseImpl : GetApkDownloadUrlByAppRuleUseCase {
    override fun invoke(appRule: AppRule): String = "/api/v2/apks/${appRule.apkId}"
}
