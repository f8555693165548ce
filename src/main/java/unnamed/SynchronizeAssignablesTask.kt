/*
 * A priority-1 scheduled task that asks the assignable scheduler for a sync and only logs the
 * outcome.
 */
package unnamed

internal class SynchronizeAssignablesTask : ScheduledTask<Unit>() {
    override val priority: Int = 1

    @Throws(InterruptedException::class)
    override fun run() {
        Logger.debug("SynchronizeAssignablesTask", "start")
        // a regular (not user-started) sync, not forced
        Injector.assignableScheduler.requestSync(true, false)
    }

    override fun onSuccess(p: Unit) {
        Logger.debug("SynchronizeAssignablesTask", "success")
    }

    /**
     * Failures are logged at debug level with the message only, without the stack trace.
     */
    override fun onFailure(t: Throwable) {
        Logger.debug("SynchronizeAssignablesTask", "failure = ${t.message}")
    }
}
