package unnamed

/** Stops observing the Knox container apps state (ProvidersModule's StopContainerAppsObservingUseCase). */
interface SourceProcessor {
    fun execute()
}
