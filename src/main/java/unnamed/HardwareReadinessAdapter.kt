/*
 * Answers the readiness check by delegating to the hardware supervisor's availability.
 */
package unnamed

internal class HardwareReadinessAdapter(
    private val ayyaHardwareSupervisor: AyyaHardwareSupervisor,
) : CheckAyyaAvailabilityUseCase {
    override fun isReady(): Boolean = ayyaHardwareSupervisor.isAvailable()
}
