package ru.nortezo.mcc.events.domain.usecase

import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

/**
 * Интерфейс юз-кейса для отправки универсальных событий на сервер.
 */
interface SendUniversalEventUseCase {

    /**
     * Отправляет универсальное событие на MDM сервер (или указанный тип сервера).
     *
     * @param event Событие для отправки.
     * @param destination Тип сервера для отправки. По умолчанию - MDM.
     */
    fun execute(
        event: UniversalEvent,
        destination: ServerType = ServerType.MDM // По умолчанию отправляем на MDM
    )
}
