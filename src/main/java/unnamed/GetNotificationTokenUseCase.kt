package unnamed

import io.reactivex.rxjava3.core.Maybe

/** Reads the FCM token ([NotificationTokenSource]); empty when there is none. */
interface GetNotificationTokenUseCase {
    fun execute(forceRefresh: Boolean): Maybe<String>
}
