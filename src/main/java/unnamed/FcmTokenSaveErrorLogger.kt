/*
 * Reports a failed FCM token save to the shared error log under the FCMService tag.
 */
package unnamed

object FcmTokenSaveErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ErrorLog.instance.error(
            "FCMService",
            "Error occurred while saving fcm token",
            throwable
        )
    }
}
