package unnamed

/** The monitor service's start-up step that checks the Knox container. */
interface CheckContainerTask {
    fun execute()
}
