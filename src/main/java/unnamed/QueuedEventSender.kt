/*
 * Implements the send use case by converting each event with its server type through the converter
 * and adding the result to the dispatcher. No other work is done here.
 */
package unnamed

import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

class QueuedEventSender(
    private val universalEventQueue: EventDispatcher,
    private val eventMapper: EventConverter
) : SendUniversalEventUseCase {
    override fun execute(event: UniversalEvent, channel: ServerType) {
        universalEventQueue.add(eventMapper.convertEvent(event, channel))
    }
}
