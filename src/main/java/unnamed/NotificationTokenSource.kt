/*
 * Gets the notification token by passing forceRefresh straight to the repository's Maybe.
 */
package unnamed

import io.reactivex.rxjava3.core.Maybe

internal class NotificationTokenSource(
    private val notificationTokenRepository: TokenRepository,
) : GetNotificationTokenUseCase {
    override fun execute(forceRefresh: Boolean): Maybe<String> =
        notificationTokenRepository.getToken(forceRefresh)
}
