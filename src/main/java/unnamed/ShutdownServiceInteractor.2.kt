package unnamed

/**
 * The rest of [ShutdownServiceInteractor]: the stop steps whose parts are not in the build yet
 * (DependencyModule.createShutdownTask), in their places: the content observers before the
 * broadcast receivers (the queue, container apps and permissions polling stops are in). They join ShutdownServiceInteractor as their parts come in.
 */
internal class ShutdownServiceInteractor(
  private val unregisterContentObserversTask: ContentObserverUnregistrar,
) : ShutdownHandle {
  private fun steps() {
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
