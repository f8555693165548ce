/*
 * Abort handler that cancels the interactor's foreground and launch jobs, skipping either one that
 * is null.
 */
package unnamed

class GrayScreenAbortAction(
    private val interactor: GrayScreenInteractor,
) : () -> Unit {

    override fun invoke() {
        logger.debug("GrayScreenInteractor", "onAbort")
        interactor.foregroundJob?.cancel()
        interactor.launchJob?.cancel()
    }
}
