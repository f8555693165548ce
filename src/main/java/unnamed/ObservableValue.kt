/*
 * Holds a value that can change and pushes every update to observers. Each observer gets its own
 * unlimited channel and a coroutine on a Default-dispatcher scope that feeds items to its block in
 * order.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

open class ObservableValue<T : Any> {
    private val scope = ConfigDispatcher.createScope(javaClass.simpleName, Dispatchers.Default)
    lateinit var value: T
    /**
     * Observers are keyed by the block itself, so observing again with the same block replaces the
     * earlier registration.
     */
    private val listeners: MutableMap<suspend (T) -> Unit, Sender<T>> = hashMapOf()

    constructor()

    constructor(value: T) : this() {
        this.value = value
    }

    @Synchronized
    fun update(value: T) {
        this.value = value
        // trySend on an unlimited channel does not block, so update can run under the lock while
        // slow observers catch up later.
        listeners.values.forEach {
            it.channel.trySend(this.value)
        }
    }

    /** Hands the block the current value, if there is one, and then each update, in order. */
    @Synchronized
    fun observe(block: suspend (T) -> Unit) {
        val channel = Channel<T>(Channel.UNLIMITED)
        if (::value.isInitialized) channel.trySend(value)
        // put returns the replaced Sender, if any, and closing its channel ends that collector's
        // loop once its queued items are drained.
        listeners.put(block, Sender(channel, scope.launch { collect(channel) { block(this) } }))?.channel?.close()
    }

    suspend fun collect(channel: Channel<T>, block: suspend T.() -> Unit) {
        for (item in channel) {
            // A failing block is swallowed, so later updates still reach the observer.
            runCatching { item.block() }
        }
    }

    data class Sender<T>(
        val channel: Channel<T>,
        val job: Job
    )
}
