package unnamed

import ru.nortezo.mcc.applications.model.AppRule

/**
 * Downloads an app rule's APK from the MDM server and returns its local path.
 */
interface FetchCorporateApkUseCase {
    suspend fun fetch(appRule: AppRule): String
}
