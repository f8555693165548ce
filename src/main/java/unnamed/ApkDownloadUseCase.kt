/*
 * Downloads an APK into the local cache, either writing it from scratch or resuming a partial
 * file, and returns the expected ApkInfo with cachedApkSize set to the size the repository
 * reports.
 */
package unnamed

import java.io.InputStream
import ru.nortezo.mcc.applications.model.apk.ApkCacheMode
import ru.nortezo.mcc.applications.model.apk.ApkInfo

class ApkDownloadUseCase(private val apkRepository: ApkRepository) :
    DownloadApkUseCase {
    private companion object {
        private const val TAG = "DownloadApkUseCaseImpl"
    }

    override suspend operator fun invoke(
        expectedApkInfo: ApkInfo,
        cachedApkInfo: ApkInfo?,
        apkCacheMode: ApkCacheMode,
        apkBodyStream: InputStream,
        onError: (Throwable) -> Unit,
    ): ApkInfo {
        Logger.log(TAG, "[execute] expectedApkInfo=$expectedApkInfo, cachedApkInfo=$cachedApkInfo mode=$apkCacheMode")
        // Only two pairings pass: no cached entry with OVERWRITE, or a cached entry with APPEND.
        // Any other mix throws IllegalArgumentException before anything is written.
        require(
            (cachedApkInfo == null && apkCacheMode == ApkCacheMode.OVERWRITE) || (cachedApkInfo != null && apkCacheMode == ApkCacheMode.APPEND)
        ) { "Unexpected parameters".toString() }
        return when(apkCacheMode) {
            ApkCacheMode.OVERWRITE -> {
                val apkSize = apkRepository.writeApk(
                    url = expectedApkInfo.url,
                    apkBodyStream = apkBodyStream,
                    onError = onError
                )
                expectedApkInfo.copy(cachedApkSize = apkSize)
            }
            ApkCacheMode.APPEND -> {
                // The !! holds because the require above guarantees a cached entry in APPEND mode.
                val cachedApkSize = cachedApkInfo!!.cachedApkSize
                val range = cachedApkSize
                // In this mode the passed apkBodyStream is not read. The body comes from a ranged
                // request starting at the cached size, so 4096 cached bytes mean the request
                // starts at 4096 and the append writes at offset 4096.
                val inputStream = apkRepository.getRemoteApkStream(url = expectedApkInfo.url, range = range)
                val size = apkRepository.appendApk(
                    url = expectedApkInfo.url,
                    apkBodyStream = inputStream,
                    writeOffset = cachedApkSize,
                    onError = onError
                )
                expectedApkInfo.copy(cachedApkSize = size)
            }
        }
    }
}
