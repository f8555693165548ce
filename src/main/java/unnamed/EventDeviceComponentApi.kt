package unnamed

import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase

/** The device component's events side, as the developer event screen (SendEventActivity) reads it. */
interface EventDeviceComponentApi {
    fun getSendUniversalEventUseCase(): SendUniversalEventUseCase

    /** The assignables' install and remove events (the assignable task reads it). */
    fun getAssignableEventRepository(): AssignableEventRepository
}
