package unnamed

/** Stores the time of the last assignables synchronisation (the components tab shows it). */
interface UpdateLastSynchronizationTimeUseCase {
    fun run()
}

class UpdateLastSynchronizationTimeUseCaseImpl(
    private val provisioningStateSource: ProvisioningStateSource
) : UpdateLastSynchronizationTimeUseCase {
    override fun run() {
        provisioningStateSource.lastSynchronizationTime = System.currentTimeMillis()
    }
}
