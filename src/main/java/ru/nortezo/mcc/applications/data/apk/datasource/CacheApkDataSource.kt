/*
 * Declares writing or appending an APK stream to a named cached file, each returning a Long
 * length, and resolving that name to a path, which may throw NoSuchFile.
 */
package ru.nortezo.mcc.applications.data.apk.datasource

import java.io.InputStream
import kotlin.Throws
import ru.nortezo.mcc.common.NoSuchFile

interface CacheApkDataSource {
    suspend fun writeApk(
        name: String,
        input: InputStream,
        onError: (Throwable) -> Unit,
    ): Long

    suspend fun appendApk(
        name: String,
        input: InputStream,
        from: Long,
        onError: (Throwable) -> Unit,
    ): Long

    @Throws(NoSuchFile::class)
    fun getApkPath(name: String): String
}
