package unnamed

import java.io.InputStream

/**
 * The APK files cached on the device, by their download URL, and the remote stream to resume one.
 */
interface ApkRepository {
    suspend fun writeApk(url: String, apkBodyStream: InputStream, onError: (Throwable) -> Unit): Long

    suspend fun appendApk(url: String, apkBodyStream: InputStream, writeOffset: Long, onError: (Throwable) -> Unit): Long

    fun getApkPath(url: String): String

    suspend fun getRemoteApkStream(url: String, range: Long): InputStream
}
