package unnamed

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/** The FCM token: stored on the device, uploaded to the server ([TokenRepositoryImpl]). */
interface TokenRepository {
    fun getToken(forceRefresh: Boolean): Maybe<String>

    fun saveToken(token: String): Single<Unit>
}
