package unnamed

import ru.nortezo.mcc.events.domain.model.ContainerType

/** Reports the Knox container's creation, creation error and removal as universal events. */
interface ContainerEventRepository {

    fun registerContainerCreateError(th: Throwable)

    fun registerContainerCreate(containerType: ContainerType)

    fun registerContainerDelete()
}
