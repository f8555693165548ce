package unnamed

import ru.nortezo.mcc.mdm.domain.model.FileResponse

/**
 * The APK file at a URL of the MDM server, with its size.
 */
interface RemoteApkRepository {
    suspend fun get(url: String): FileResponse
}
