/*
 * Logs the requested timeout, then passes it unchanged to the injected observer's startObserving;
 * this class does not check or store the value.
 */
package unnamed

class StartObservingContainerAppsStateUseCaseImpl(
    private val knoxContainerAppsObserver: DataProvider
) : ProcessedSource {

    override fun startObserving(timeoutMillis: Long) {
        AppLogger.debug(TAG, "[execute] timeout = $timeoutMillis millis")
        knoxContainerAppsObserver.startObserving(timeoutMillis)
    }

    private companion object {
        private const val TAG = "StartObservingContainerAppsStateUseCaseImpl"
    }
}
