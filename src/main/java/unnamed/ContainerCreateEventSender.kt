/*
 * Forwards the container type straight to ContainerEventRepository, with no checks or logic of its
 * own.
 */
package unnamed

import ru.nortezo.mcc.events.domain.model.ContainerType

/**
 * Отправить сигнал о создании контейнера.
 */
class ContainerCreateEventSender(
    private val containerEventRepository: ContainerEventRepository,
) : RegisterContainerCreatedUseCase {
    override fun execute(containerType: ContainerType) {
        containerEventRepository.registerContainerCreate(containerType)
    }
}
