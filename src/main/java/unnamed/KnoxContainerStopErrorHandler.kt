/*
 * Logs a failed stop of Knox container monitoring as a warning, under the applicator's log tag.
 */
package unnamed

object KnoxContainerStopErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LogDispatcher.w("CombinedProfileApplicator", "Failure on knox container monitoring stop", error)
    }
}
