package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo

internal class ContainerAutoLock(
    private val containerSupervisor: ContainerSupervisor,
    private val passwordTokenPolicy: PasswordTokenPolicy,
    private val monitorInfo: MonitorInfo,
    private val eventRepository: ContainerEventRepository
) : AutoLockUseCase {

    /**
     * Locks only while connected and not paused, by clearing events and expiring the password
     * token; returns whether it locked.
     */
    override fun tryLock(): Boolean {
        if (containerSupervisor.isConnected && !monitorInfo.isPaused) {
            eventRepository.clearEvents()
            passwordTokenPolicy.isExpired = true
            return true
        } else {
            return false
        }
    }
}
