/*
 * Logs any error thrown while processing an incoming push message.
 */
package unnamed

object FcmErrorHandler: (Throwable) -> Unit {
    override fun invoke(unexpectedError: Throwable) {
        Logger.error("FCMService", "Error occurred on incoming message processing", unexpectedError)
    }
}
