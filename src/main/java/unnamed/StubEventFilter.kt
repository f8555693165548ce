package unnamed

import ru.nortezo.mcc.events.domain.model.EventStub
import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import kotlin.reflect.KFunction

/**
 * Removes stub events from a list, then hands the rest to a stored function.
 */
class StubEventFilter(
    private val function: KFunction<Unit>,
    private val events: List<ExtendedUniversalEvent>
) {

    suspend fun run() {
        // The filter keeps the original order of the remaining events.
        val data = events.filter { it.event !is EventStub }
        (function as suspend (List<ExtendedUniversalEvent>) -> Unit).invoke(data)
    }

}
