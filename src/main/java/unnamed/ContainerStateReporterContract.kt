package unnamed

/** Told when the Knox container was created or removed, to report the new state. */
interface ContainerStateReporterContract {

    fun reportContainerState()
}
