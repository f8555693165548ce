package unnamed

/**
 * Sends the container-created event when a Knox container exists (the upgrade's step); true when
 * it was sent.
 */
interface AutoLockUseCase {
    fun tryLock(): Boolean
}
