package unnamed

import io.reactivex.rxjava3.core.Single

/** Uploads the FCM token to the server ([UniversalEventSenderImpl]). */
interface RemoteTokenDataSource {
    fun saveToken(token: String): Single<Unit>
}
