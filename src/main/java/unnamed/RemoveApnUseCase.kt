package unnamed

/** Removes the APN the agent added, through the owner API or Knox (RemoveApnUseCaseImpl). */
interface RemoveApnUseCase {
    fun removeApn()
}
