package unnamed

import kotlinx.coroutines.channels.Channel

internal class ChannelCollectLambda(
    val owner: ObservableValue,
    val channel: Channel<Any?>,
    val action: Function2<Any?, Any?, Any?>
) {
    /**
     * Suspends for as long as owner.collect does, passing channel and action through.
     */
    suspend fun run() {
        owner.collect(channel, action)
    }
}
