/*
 * Logs any throwable it receives to the console under a fixed tag.
 */
package unnamed

object AssignablesErrorLogger : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        ConsoleLogger.log("AssignablesInfoViewModel", "error $th")
    }
}
