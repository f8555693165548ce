package unnamed

import io.reactivex.rxjava3.core.Single

/** Runs an FCM command ([FcmCommandHandler]). */
interface CommandHandler {
    fun execute(fcmCommand: FcmCommand): Single<Unit>
}
