package unnamed

/** Removes the Knox container if there is one (the monitor's disable step). */
interface DeleteKnoxContainerTask {
    suspend fun execute()
}
