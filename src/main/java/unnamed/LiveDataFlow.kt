/*
 * Adapts LiveData to a cold Flow. Each collector registers its own observer on the main thread,
 * receives values through a channel and removes the observer when collection ends.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Trigger live data value on subscription to Live Data
 */
fun <T> LiveData<T>.asFlow(): Flow<T> = flow {
    // Conflated, so a slow collector skips intermediate values and gets only the latest one, and
    // the observer's send never waits.
    val channel = Channel<T>(Channel.CONFLATED)
    val observer = Observer<T> { value -> channel.trySend(value) }
    val dispatcher = Dispatchers.Main.immediate
    withContext(dispatcher) {
        observeForever(observer)
    }
    try {
        for (value in channel) {
            emit(value)
        }
    } finally {
        // The removal is launched separately because this block may run after cancellation, when a
        // suspending withContext call would fail.
        GlobalScope.launch(dispatcher) {
            removeObserver(observer)
        }
    }
}
