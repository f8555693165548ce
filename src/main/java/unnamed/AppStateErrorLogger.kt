/*
 * Reports a throwable raised while processing application state to the shared error log, tagged
 * AppEventsListener.
 */
package unnamed

object AppStateErrorLogger : (Throwable) -> Unit {
  override fun invoke(th: Throwable) {
    LogUtils.logError("Error on application state processing occurred: ", th, AppLogger.instance, "AppEventsListener")
  }
}
