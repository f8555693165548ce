package unnamed

/** Stops the Knox container apps observer (the counterpart of StartObservingContainerAppsStateUseCaseImpl). */
class StopContainerAppsObservingUseCase(private val knoxContainerAppsObserver: DataProvider) : SourceProcessor {
    override fun execute() = knoxContainerAppsObserver.stopObserving()
}
