package unnamed

/** Starts observing the Knox container apps state (written from StartObservingContainerAppsStateUseCaseImpl). */
interface ProcessedSource {
    fun startObserving(timeoutMillis: Long)
}
