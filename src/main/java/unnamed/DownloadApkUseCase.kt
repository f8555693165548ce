package unnamed

import java.io.InputStream
import ru.nortezo.mcc.applications.model.apk.ApkCacheMode
import ru.nortezo.mcc.applications.model.apk.ApkInfo

/**
 * Writes (or appends to) the cached APK from a stream and returns what was cached.
 */
interface DownloadApkUseCase {
    suspend operator fun invoke(
        expectedApkInfo: ApkInfo,
        cachedApkInfo: ApkInfo?,
        apkCacheMode: ApkCacheMode,
        apkBodyStream: InputStream,
        onError: (Throwable) -> Unit,
    ): ApkInfo
}
