package unnamed

import ru.nortezo.mcc.events.domain.model.ContainerType
import ru.nortezo.mcc.info.domain.MonitorInfo

internal class ContainerAutoLock(
    private val containerSupervisor: ConnectionListener,
    private val passwordTokenPolicy: PasswordTokenPolicy,
    private val monitorInfo: MonitorInfo,
    private val eventRepository: ContainerEventRepository
) : AutoLockUseCase {

    /**
     * Only while a container exists and the monitor is not paused: sends the container-created
     * event and activates the container's password token; returns whether it did.
     */
    override fun tryLock(): Boolean {
        if (containerSupervisor.isConnected && !monitorInfo.isPaused) {
            eventRepository.registerContainerCreate(ContainerType.KNOX_CONTAINER)
            passwordTokenPolicy.tryActivate(true)
            return true
        } else {
            return false
        }
    }
}
