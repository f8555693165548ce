/*
 * Routes APK bytes between a remote source and a local file cache. Reads come from the remote
 * source, starting at a given byte offset. Writes, appends and path lookups go to the cache. Every
 * cache call names its file as url.sha256() plus .apk, so one url always maps to the same cached
 * file.
 */
package ru.nortezo.mcc.applications.data.apk.repository

import java.io.InputStream

import ru.nortezo.mcc.applications.data.apk.datasource.CacheApkDataSource
import ru.nortezo.mcc.applications.data.apk.datasource.RemoteApkDataSource

import unnamed.ApkRepository
import unnamed.sha256

internal class ApkRepositoryImpl(
    private val cacheApkDataSource: CacheApkDataSource,
    private val remoteApkDataSource: RemoteApkDataSource,
) : ApkRepository {
    private fun toApkNameWithExt(url: String): String {
        return "${url.sha256()}.apk"
    }

    override suspend fun appendApk(
        url: String,
        src: InputStream,
        offset: Long,
        onError: (Throwable) -> Unit
    ): Long {
        // Continues an existing file from offset. Paired with getRemoteApkStream(url, offset),
        // this lets a download resume where the cached bytes end. The Long result is whatever the
        // cache source returns.
        return cacheApkDataSource.appendApk(
            name = toApkNameWithExt(url),
            input = src,
            from = offset,
            onError = onError
        )
    }

    override fun getApkPath(url: String): String {
        return cacheApkDataSource.getApkPath(toApkNameWithExt(url))
    }

    override suspend fun getRemoteApkStream(url: String, offset: Long): InputStream {
        return remoteApkDataSource.getApkByteStream(url, offset)
    }

    override suspend fun writeApk(
        url: String,
        src: InputStream,
        onError: (Throwable) -> Unit
    ): Long {
        // Unlike appendApk, this passes no offset. It hands the whole stream and onError to the
        // cache source under the hashed name.
        return cacheApkDataSource.writeApk(
            name = toApkNameWithExt(url),
            input = src,
            onError = onError,
        )
    }
}
