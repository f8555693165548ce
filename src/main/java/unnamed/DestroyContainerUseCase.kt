package unnamed

/** Removes the Knox container (DestroyContainerUseCaseImpl), one removal at a time. */
interface DestroyContainerUseCase {

    suspend fun removeContainerWithLock()

    /** The same, blocking the calling thread until the container is gone or the removal failed. */
    fun blockingRemove()
}
