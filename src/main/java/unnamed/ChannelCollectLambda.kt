/*
 * Holds an observable, a channel and an action so that run() passes them to collect.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

internal class ChannelCollectLambda(
    val owner: ObservableValue<Any>,
    val channel: Channel<Any>,
    val action: suspend Any.() -> Unit
) {
    suspend fun run() {
        owner.collect(channel, action)
    }
}
