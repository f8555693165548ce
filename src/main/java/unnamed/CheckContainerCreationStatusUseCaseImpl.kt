/*
 * Detects when a container appears or disappears by comparing the current container id with the id
 * stored by the previous check. It then stores the current id for the next call. An id of -1 means
 * no container. A change from -1 to another id, such as -1 to 10, records a create event and tries
 * to activate the token policy. It also notifies containerSupervisor and each listener. A change
 * from another id to -1 records a delete event and notifies the listeners. Event recording and
 * policy activation are skipped while monitorInfo.isPaused is true.
 */
package unnamed

import ru.nortezo.mcc.events.domain.model.ContainerType
import ru.nortezo.mcc.info.domain.MonitorInfo

class CheckContainerCreationStatusUseCaseImpl(
    private val knoxInfo: KnoxInfo,
    private val monitorInfo: MonitorInfo,
    private val listeners: HashSet<ContainerStateReporterContract>,
    private val eventRepository: ContainerEventRepository,
    private val passwordTokenPolicy: PasswordTokenPolicy,
    private val containerSupervisor: ConnectionListener
) : CheckContainerCreationStatusUseCase {

    override fun checkContainerCreation() {
        // Returning here leaves the stored id untouched, so a change that happens while this check
        // is skipped is still seen on the next call that runs.
        if (!knoxInfo.isAvailable()) return

        val newUserId = knoxInfo.containerId()
        val isBasic = monitorInfo.isPaused
        val previousUserId = ContainerPreferences.containerId.get()
        // The new id is stored before any reaction runs. If a later step throws, the next call
        // sees the same id twice and does not report the change again.
        ContainerPreferences.containerId.put(newUserId)
        Logger.debug(TAG, "Container id: current $newUserId, last $previousUserId, isProfileOwner $isBasic")

        // -1 means no container
        if (newUserId != -1 && previousUserId == -1) {
            if (!isBasic) {
                eventRepository.registerContainerCreate(ContainerType.KNOX_CONTAINER)
                passwordTokenPolicy.tryActivate(true)
            }
            containerSupervisor.onStatusChanged(newUserId)
            listeners.forEach { it.reportContainerState() }
        } else if (newUserId == -1 && previousUserId != -1) {
            if (!isBasic) {
                eventRepository.registerContainerDelete()
            }
            listeners.forEach { it.reportContainerState() }
        }
    }

    companion object {
        private const val TAG = "CheckContainerCreationStatusUseCaseImpl"
    }
}
