package unnamed

import io.reactivex.rxjava3.core.Single

/** Uploads and stores a new FCM token ([NotificationTokenUseCase]). */
interface SaveNotificationTokenUseCase {
    fun execute(token: String): Single<Unit>
}
