package unnamed

/** Creates the Knox container and waits for the outcome; the async form returns at once. */
interface CreateContainerUseCase {
    suspend fun createContainer()

    fun createContainerAsync()
}
