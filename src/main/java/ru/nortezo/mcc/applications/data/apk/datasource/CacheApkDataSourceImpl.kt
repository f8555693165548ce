/*
 * Stores downloaded APK bytes as files named within a given cache directory. writeApk replaces a
 * file's content with a stream, and appendApk adds a stream to the end of the file; both run on
 * the IO dispatcher and return the file's length afterwards. Copy errors are logged and handed to
 * onError instead of being thrown. getApkPath turns a name into a path only when that file exists.
 */
package ru.nortezo.mcc.applications.data.apk.datasource

import android.annotation.SuppressLint
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.Throws
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.nortezo.mcc.common.NoSuchFile
import unnamed.LogDispatcher

class CacheApkDataSourceImpl
    constructor(
        private val cacheDir: File,
    ) : CacheApkDataSource {
        companion object {
            private const val TAG = "CacheApkDataSourceImpl"
        }

        @SuppressLint("SetWorldReadable")
        override suspend fun writeApk(
            name: String,
            input: InputStream,
            onError: (Throwable) -> Unit,
        ) = withContext(Dispatchers.IO) {
            val file = File(cacheDir, name)
            // A failure is not rethrown, so the length returned below counts whatever bytes
            // reached the file before the error.
            runCatching {
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }.onFailure { e ->
                LogDispatcher.instance.warning(
                    TAG,
                    "[writeApk] Failed to copy stream name=$name, error=$e",
                )
                onError(e)
            }
            // These run even after a failed copy, and they make the file readable by everyone, not
            // only by its owner.
            file.setWritable(true)
            file.setReadable(true, false)
            file.length()
        }

        override suspend fun appendApk(
            name: String,
            input: InputStream,
            from: Long,
            onError: (Throwable) -> Unit,
        ) = withContext(Dispatchers.IO) {
            val file = File(cacheDir, name)
            runCatching {
                LogDispatcher.instance.debug(
                    TAG,
                    "[appendApk] name=$name from=$from",
                )
                // Append mode always puts the bytes at the end of the file; from appears only in
                // the log and does not position the write.
                FileOutputStream(file, true).use { output -> input.copyTo(output) }
            }.onFailure { e ->
                LogDispatcher.instance.warning(
                    TAG,
                    "[appendApk] name=$name error $e",
                )
                onError(e)
            }
            file.length()
        }

        @Throws(NoSuchFile::class)
        override fun getApkPath(name: String): String =
            File(cacheDir, name).let { file ->
                if (!file.exists()) {
                    throw NoSuchFile(file.path)
                }
                file.path
            }
    }
