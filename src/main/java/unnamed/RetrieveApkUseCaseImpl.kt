package unnamed

import java.io.InputStream
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import ru.nortezo.mcc.applications.model.apk.ApkCacheMode
import ru.nortezo.mcc.applications.model.apk.ApkInfo
import ru.nortezo.mcc.mdm.domain.model.exception.FileDownloadFailedException
import ru.nortezo.mcc.mdm.domain.model.exception.FileDownloadFailedIOException

class RetrieveApkUseCaseImpl(
    private val downloadApkUseCase: DownloadApkUseCase,
    private val remoteApkRepository: RemoteApkRepository,
    private val apkInfoRepository: ApkInfoRepository,
    private val apkRepository: ApkRepository
): RetrieveApkUseCase{
    private var callbackInvoked = false

    private suspend fun downloadApkSaveInfoAndCheck(
        expectedApkInfo: ApkInfo,
        currentApkInfo: ApkInfo?,
        mode: ApkCacheMode,
        inputStream: InputStream,
        callback: () -> Unit
    ): ApkInfo {
        // The callback fires only before the first download of a retrieveApk call, even across
        // retries; a cache hit never fires it.
        if (!callbackInvoked) {
            callback()
            callbackInvoked = true
        }
        // Failure reported by the download itself, used to tell socket errors apart
        var error: Throwable? = null

        try {
            val realInfo =
                downloadApkUseCase(expectedApkInfo, currentApkInfo, mode, inputStream) {
                    error = it
                }

            // A cached size of -1 drops the stored info instead of saving it.
            if (realInfo.cachedApkSize != -1L) apkInfoRepository.set(realInfo)
            else apkInfoRepository.delete(realInfo.url)

            LogDispatcher.debug(
                TAG,
                "[downloadApkSaveInfoAndCheck] done apk info: $realInfo, expected apk info=$expectedApkInfo, error=$error"
            )

            // The info is saved or deleted before this check, so a partial download stays recorded
            // for a later APPEND. The IllegalArgumentException is caught below and rethrown as a
            // download failure.
            require(expectedApkInfo == realInfo) {
                "Expected $expectedApkInfo, but was $realInfo"
            }
            return realInfo
        } catch (e: Throwable) {
            // The failure reported through the download callback decides the type, not the caught
            // exception. A socket failure becomes FileDownloadFailedIOException, which
            // retryDownload does not count as an attempt.
            if (error is SocketTimeoutException || error is SocketException) {
                throw FileDownloadFailedIOException("Apk download failed").initCause(e)
            }
            throw FileDownloadFailedException("Apk download failed").initCause(e)
        }
    }

    @Throws(FileDownloadFailedException::class)
    private suspend fun getOrDownloadApk(
        url: String,
        callback: () -> Unit
    ): String {
        PrefixLogger.log(
            messagePrefix = "Retrieve apk by url=",
            value = url,
            logger3 = LogDispatcher,
            tag = TAG,
        )

        val stream = remoteApkRepository.get(url)
        try {
        val expectedApkInfo = ApkInfo(
            url = url,
            totalApkSize = stream.size,
            cachedApkSize = stream.size,
        )

        // A failed lookup counts as no cached info.
        val currentApkInfo = runCatching { apkInfoRepository.get(url) }.getOrNull()

        val cachedApkPath = runCatching { apkRepository.getApkPath(url) }.getOrNull()

        // Info without a cached file, or a file without info, cannot be resumed: the info is
        // dropped and the file overwritten.
        if (currentApkInfo == null || cachedApkPath == null) {
            currentApkInfo?.let {
                apkInfoRepository.delete(it.url)
            }

            LogDispatcher.debug(TAG, "Cached APK not found, downloading...")

            downloadApkSaveInfoAndCheck(
                expectedApkInfo = expectedApkInfo,
                currentApkInfo = null,
                mode = ApkCacheMode.OVERWRITE,
                inputStream = stream.stream,
                callback = callback,
            )
            return apkRepository.getApkPath(url).also {
                LogDispatcher.debug(TAG, "Download complete: $it")
            }
        }

        if (currentApkInfo == expectedApkInfo) {
            LogDispatcher.debug(TAG, "Cached APK found: $cachedApkPath")
            return cachedApkPath
        }

        // A cached size up to the total is resumed, e.g. 40 of 100 bytes appends the remaining 60.
        // A larger cached size cannot be resumed, so it is overwritten below.
        if (currentApkInfo.cachedApkSize <= expectedApkInfo.totalApkSize) {
            LogDispatcher.debug(TAG, "Incomplete cached APK found, downloading remaining part...")
            downloadApkSaveInfoAndCheck(
                expectedApkInfo = expectedApkInfo,
                currentApkInfo = currentApkInfo,
                mode = ApkCacheMode.APPEND,
                inputStream = stream.stream,
                callback = callback,
            )
            return cachedApkPath.also {
                LogDispatcher.debug(TAG, "Download complete: $it")
            }
        }

        apkInfoRepository.delete(currentApkInfo.url)
        LogDispatcher.debug(TAG, "Cached APK corrupted, downloading again...")
        downloadApkSaveInfoAndCheck(
            expectedApkInfo = expectedApkInfo,
            currentApkInfo = null,
            mode = ApkCacheMode.OVERWRITE,
            inputStream = stream.stream,
            callback = callback,
        )
        return apkRepository.getApkPath(url).also {
             LogDispatcher.debug(TAG, "Download complete: $it")
        }
        } finally {
            runCatching { stream.stream.close() }
        }
    }

    @Throws(FileDownloadFailedException::class)
    override suspend fun retrieveApk(
        url: String,
        callback: () -> Unit
    ): String {
        // This resets the once-per-call callback flag.
        callbackInvoked = false
        try {
            // The whole retry loop, including the one-minute waits, is bounded by four hours.
            return withTimeout(CACHE_EXPIRY_MS) {
                retryDownload(url, callback)
            }
        } catch (e: TimeoutCancellationException) {
            LogDispatcher.warning(TAG, "timeout exception, error: $e")
            throw FileDownloadFailedException("file download timeout exceeded")
        }
    }

    private suspend fun retryDownload(url: String, callback: () -> Unit): String {
        // Only failures other than socket IO use up these five attempts.
        var tries = 5
        while (true) {
            try {
                return getOrDownloadApk(url, callback)
            } catch (e: Throwable) {
                // Socket IO failures do not use up an attempt; the overall timeout bounds them
                if (e is FileDownloadFailedIOException) {
                    ErrorLogger.log(
                        messagePrefix = "attempt failed with socket io exception, error: ",
                        throwable = e,
                        logger3 = LogDispatcher.getInstance(),
                        tag = TAG,
                    )
                } else {
                    tries--
                    if (tries == 0) {
                        ErrorLogger.log(
                            messagePrefix = "all 5 attempts failed, error: ",
                            throwable = e,
                            logger3 = LogDispatcher.getInstance(),
                            tag = TAG,
                        )
                        throw e
                    }

                    LogDispatcher.warning(TAG, "attempt failed, $tries attempt(s) left, error: $e")
                }
                delay(RETRY_DELAY_MS)
            }
        }
    }

    companion object {
        private const val TAG = "RetrieveApkUseCase"
        private val RETRY_DELAY_MS = TimeUnit.MINUTES.toMillis(1)
        private val CACHE_EXPIRY_MS = TimeUnit.HOURS.toMillis(4)
    }
}
