/*
 * Logs a failed container monitoring restart as a warning, with its cause, under the
 * AppRuleApplicator tag.
 */
package unnamed

object ContainerMonitorErrorLogger : (Throwable) -> Unit {

    override fun invoke(cause: Throwable) {
        AppLogger.instance.warning(
            tag = "AppRuleApplicator",
            message = "Error on container monitoring restart",
            throwable = cause
        )
    }
}
