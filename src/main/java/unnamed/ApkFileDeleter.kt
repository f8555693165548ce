package unnamed

import java.io.File

import ru.nortezo.mcc.applications.model.AppRule

/**
 * Deletes APK file related to [appRule]
 */
internal class ApkFileDeleter(
    private val getApkDownloadUrlByAppRuleUseCase: GetApkDownloadUrlByAppRuleUseCase,
    private val apkRepository: ApkRepository,
) : RuleConsumer {

    /**
     * With a rule, the path comes from its download URL. If that lookup throws or yields null, the
     * method returns and the fallback is not used. The fallback is used only when appRule is null.
     */
    override fun accept(appRule: AppRule?, fallback: String?) {
        // use rule to get url and then path by url
        val path = appRule?.let { e ->
            getApkDownloadUrlByAppRuleUseCase(e)
                .let { it -> runCatching { apkRepository.getApkPath(it) }.getOrNull() }
                ?: return
        } ?: fallback
        // or use fallback as path when there is no rule
        path?.let {
            // Any throwable from the file check or delete becomes a warning and is not rethrown.
            try {
                val file = File(it)
                // Only a successful delete logs at info and returns early. The other branches log
                // a warning.
                when {
                    !file.exists() -> "Unable to delete $file: file does not exist"
                    file.delete() -> "File $path deleted".also {
                        Logger.info(TAG, it)
                        return
                    }
                    else -> "Failed to delete file: $path"
                }
            } catch (throwable: Throwable) {
                "Exception on file $path delete: $throwable"
            }.also { Logger.warn(TAG, it) }
        }
    }

    private companion object {
        const val TAG = "FileUtils"
    }
}
