package unnamed

import io.reactivex.rxjava3.core.Single

class NotificationTokenSync(
    private val getNotificationTokenUseCase: GetNotificationTokenUseCase,
    private val saveNotificationTokenUseCase: SaveNotificationTokenUseCase
) : SingleProvider {
    
    /**
     * Reads the notification token, falls back to an empty one if there is none,
     * and saves the result.
     */
    override fun createSingle(): Single<Any> {
        // No token fails the single with EmptyNotificationToken, and the save step does not run.
        return getNotificationTokenUseCase.execute(false)
            .switchIfEmpty(Single.error(EmptyNotificationToken()))
            .map { it }
            .flatMap { saveNotificationTokenUseCase.execute(it) }
    }
    
    companion object {
        const val ZERO = 0
    }
}
