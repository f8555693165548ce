package unnamed

/** The Knox container apps observer (written from ContainerAppsObserver): periodic polling of the container's apps. */
interface DataProvider {
    fun startObserving(timeout: Long)

    fun stopObserving()
}
