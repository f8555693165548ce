/*
 * Logs a failed SIM change event send, including the throwable's text, and does not rethrow it.
 */
package unnamed

object SimChangedErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        MonitorLogger.log("CheckSimChangedUseCaseImpl", "sim change event send failed, $throwable")
    }
}
