package unnamed

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import java.io.IOException

class TokenRepositoryImpl(
    internal val persistentDs: PersistentTokenDataSource,
    private val remoteDs: RemoteTokenDataSource,
) : TokenRepository {

    override fun getToken(forceRefresh: Boolean): Maybe<String> {
        return if (forceRefresh) {
            val token = persistentDs.get(
                "token_key",
                "undefined"
            )
            // The "undefined" default marks a missing token, and that case emits nothing instead
            // of an error.
            if (token == "undefined") {
                Maybe.empty()
            } else {
                Maybe.just(token)
            }
        } else {
            Maybe.create {
                it.onError(IOException())
            }
        }
    }

    override fun saveToken(token: String): Single<Unit> {
        // The token is stored locally only after the remote save succeeds, and a remote error
        // skips the local write.
        return remoteDs.saveToken(token).map { persistentDs.put("token_key", token) }
    }
}
