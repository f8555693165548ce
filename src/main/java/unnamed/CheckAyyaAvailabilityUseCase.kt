package unnamed

interface CheckAyyaAvailabilityUseCase {
    fun isReady(): Boolean
}
