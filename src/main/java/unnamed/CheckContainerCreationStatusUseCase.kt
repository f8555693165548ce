package unnamed

/**
 * Compares the Knox container found now with the one last known, and reports a container created
 * or removed while the agent was not watching.
 */
interface CheckContainerCreationStatusUseCase {
    fun checkContainerCreation()
}
