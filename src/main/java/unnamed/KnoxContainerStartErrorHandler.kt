/*
 * Logs a failed start of Knox container monitoring as a warning, under the applicator's log tag.
 */
package unnamed

object KnoxContainerStartErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LogDispatcher.w("CombinedProfileApplicator", "Failure on knox container monitoring start", error)
    }
}
