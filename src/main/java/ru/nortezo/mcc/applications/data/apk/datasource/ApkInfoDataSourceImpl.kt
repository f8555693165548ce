/*
 * Abstract base that redeclares every ApkInfoDataSource operation as abstract, which leaves get,
 * set, delete and deleteAll to subclasses.
 */
package ru.nortezo.mcc.applications.data.apk.datasource

import ru.nortezo.mcc.applications.model.apk.ApkInfo

abstract class ApkInfoDataSourceImpl : ApkInfoDataSource {
    abstract override suspend fun get(path: String): ApkInfo?

    abstract override suspend fun set(
        path: String,
        info: ApkInfo,
    )

    abstract override suspend fun delete(path: String)

    abstract override suspend fun deleteAll()
}
