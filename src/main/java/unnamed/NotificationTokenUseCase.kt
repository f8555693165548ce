/*
 * Passes the token to the repository's saveToken and returns that Single.
 */
package unnamed

import io.reactivex.rxjava3.core.Single

internal class NotificationTokenUseCase(private val notificationTokenRepository: TokenRepository) : SaveNotificationTokenUseCase {

    override fun execute(token: String): Single<Unit> = notificationTokenRepository.saveToken(token)
}
