/*
 * Logs any throwable from application update processing through ErrorLogger, as an error under the
 * AppEventsListener tag.
 */
package unnamed

object AppUpdateErrorLogger : (Throwable) -> Unit {

    override fun invoke(cause: Throwable) {
        ErrorLogger.logError(
            message = "Error on application update processing occurred: ",
            throwable = cause,
            logger = AppLogger.instance,
            tag = "AppEventsListener"
        )
    }
}
