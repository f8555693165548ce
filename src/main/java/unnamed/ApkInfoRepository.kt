package unnamed

import ru.nortezo.mcc.applications.model.apk.ApkInfo

/**
 * What is known of each cached APK download (total and cached size), by its URL.
 */
interface ApkInfoRepository {
    suspend fun get(url: String): ApkInfo

    suspend fun set(apkInfo: ApkInfo)

    suspend fun delete(url: String)

    suspend fun deleteAll()
}
