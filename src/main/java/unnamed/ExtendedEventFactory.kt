/*
 * Wraps a universal event and its target server type into an extended event stamped with the
 * wall-clock time of conversion.
 */
package unnamed

import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

class ExtendedEventFactory : EventConverter {
    override fun convertEvent(event: UniversalEvent, channel: ServerType): ExtendedUniversalEvent {
        // The time is read on each call, so two conversions of one event can carry different
        // timestamps.
        val timestamp = System.currentTimeMillis()
        return ExtendedUniversalEvent(timestamp, event, channel)
    }
}
