/*
 * Gets a push token either from local storage or from Firebase. New tokens are saved remotely
 * first and then locally.
 */
package unnamed

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import java.io.IOException

class TokenRepositoryImpl(
    internal val persistentDs: PersistentTokenDataSource,
    private val remoteDs: RemoteTokenDataSource,
) : TokenRepository {

    /**
     * With forceRefresh true, the value stored under token_key is returned, and the sentinel
     * "undefined" gives an empty Maybe. With false, the token comes from FirebaseMessaging, and a
     * failure reports the task's exception or, if there is none, a bare IOException.
     */
    override fun getToken(forceRefresh: Boolean): Maybe<String> {
        return if (forceRefresh) {
            val token = persistentDs.get(
                "token_key",
                "undefined"
            )
            if (token == "undefined") {
                Maybe.empty()
            } else {
                Maybe.just(token)
            }
        } else {
            // the token from Firebase (DispatchFunction.fetchFcmToken's fetch; that merged class is not built)
            Maybe.create { emitter ->
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) emitter.onSuccess(task.result) else emitter.onError(task.exception ?: IOException())
                }
            }
        }
    }

    override fun saveToken(token: String): Single<Unit> {
        // The local put runs inside map, so it happens only after the remote save succeeds. A
        // remote error leaves local storage untouched.
        return remoteDs.saveToken(token).map { persistentDs.put("token_key", token) }
    }
}
