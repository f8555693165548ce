/*
 * Logs a location flow error as a warning, with its cause, under the LocationLifecycleHandler tag.
 */
package unnamed

object LocationFlowErrorLogger : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        AppLogger.instance.warning(
            tag = "LocationLifecycleHandler",
            message = "Location flow error occurred",
            throwable = cause,
        )
    }
}
