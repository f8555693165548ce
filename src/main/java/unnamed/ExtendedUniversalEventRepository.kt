package unnamed

import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

/**
 * The store of events waiting to be sent, oldest first.
 */
interface ExtendedUniversalEventRepository {
    fun add(event: ExtendedUniversalEvent)

    /** Removes the [id] oldest events of [channel] (a count: the ones just sent). */
    fun drop(id: Int, channel: ServerType)

    fun dropAll()

    /** The [count] oldest events. */
    fun get(count: Int): List<ExtendedUniversalEvent>
}
