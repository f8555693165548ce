/*
 * Thin repository over ApkInfoDataSource that passes deletes and stores straight through, keyed by
 * url.
 */
package ru.nortezo.mcc.applications.data.apk.repository

import ru.nortezo.mcc.applications.data.apk.datasource.ApkInfoDataSource
import ru.nortezo.mcc.applications.model.apk.ApkInfo
import ru.nortezo.mcc.applications.model.apk.exception.ApkInfoNotFoundException

import unnamed.ApkInfoRepository

class ApkInfoRepositoryImpl(
    private val ds: ApkInfoDataSource
) : ApkInfoRepository {
    override suspend fun delete(url: String) {
        ds.delete(url)
    }

    override suspend fun deleteAll() {
        ds.deleteAll()
    }

    override suspend fun get(url: String): ApkInfo {
        // A missing entry becomes ApkInfoNotFoundException, so callers never get null back.
        return ds.get(url) ?: throw ApkInfoNotFoundException()
    }

    override suspend fun set(apkInfo: ApkInfo) {
        // The info's own url is passed as the key, so a later get needs only that url.
        ds.set(apkInfo.url, apkInfo)
    }
}
