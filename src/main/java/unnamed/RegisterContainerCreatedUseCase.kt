package unnamed

import ru.nortezo.mcc.events.domain.model.ContainerType

/** Reports a container (work profile or Knox container) created, as a container-create event. */
interface RegisterContainerCreatedUseCase {
    fun execute(containerType: ContainerType)
}
