/*
 * Declares suspending lookup, storage and removal of ApkInfo records keyed by a path string; get
 * may return null.
 */
package ru.nortezo.mcc.applications.data.apk.datasource

import ru.nortezo.mcc.applications.model.apk.ApkInfo

interface ApkInfoDataSource {
    suspend fun get(path: String): ApkInfo?

    suspend fun set(
        path: String,
        info: ApkInfo,
    )

    suspend fun delete(path: String)

    suspend fun deleteAll()
}
