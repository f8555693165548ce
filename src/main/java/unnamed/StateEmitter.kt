package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Stream of state reducers sent by a view model; [emit] never suspends, every item is kept until
 * the collector of [asFlow] takes it.
 */
class StateEmitter<T> {

    private val items = Channel<T>(Channel.UNLIMITED)

    fun emit(item: T) {
        items.trySend(item)
    }

    fun push(item: T) = emit(item)

    operator fun plusAssign(item: T) = emit(item)

    fun asFlow(): Flow<T> = items.receiveAsFlow()
}
