package unnamed

/**
 * The rest of [ShutdownServiceInteractor]: the stop steps whose parts are not in the build yet
 * (DependencyModule.createShutdownTask), in their places: the queue, container apps and
 * permissions polling first (the polling stop is in), then the content observers before the
 * broadcast receivers. They join ShutdownServiceInteractor as their parts come in.
 */
internal class ShutdownServiceInteractor(
  private val stopObservingContainerAppsStateUseCase: SourceProcessor,
  private val unregisterContentObserversTask: ContentObserverUnregistrar,
) : ShutdownHandle {
  private fun steps() {
          runCatching {
            stopObservingContainerAppsStateUseCase()
          }.onSuccess {
            Logger.debug(LOG_TAG, "Container apps monitoring stopped")
          }.onFailure {
            Logger.error(LOG_TAG, "Failed to stop container apps monitoring: $it")
          }

          // Content observers are unregistered before broadcast receivers; keep this order when
          // adding steps.
          runCatching {
            unregisterContentObserversTask()
          }.onSuccess {
            Logger.debug(LOG_TAG, "Content observers unregistered")
          }.onFailure {
            Logger.error(LOG_TAG, "Failed to unregister content observers: $it")
          }
  }
}
