@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

/**
 * Channel flow over an upstream flow; subclasses collect the upstream in [flowCollect].
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    abstract suspend fun flowCollect(collector: FlowCollector<T>)

    /**
     * With a buffer, the upstream runs in the producer coroutine and every value it emits is sent
     * into that coroutine's channel.
     */
    final override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    // Without a buffer the upstream is collected in place: directly when the context does not change,
    // undispatched when only non-dispatcher elements change.
    final override suspend fun collect(collector: FlowCollector<T>) {
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext + context
            if (newContext == collectContext) return flowCollect(collector)
            // The dispatcher is the same, so no thread switch is needed. Only the other context
            // elements are swapped in, without dispatching.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor])
                return collectWithContextUndispatched(collector, newContext)
        }
        // Otherwise a channel is created and the upstream runs in a separate coroutine.
        super.collect(collector)
    }

    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) {
        // Sending and no-op collectors do not depend on the caller's context. Any other collector
        // is wrapped so that it emits in the caller's original context.
        val originalContextCollector =
            if (collector is SendingCollector<*> || collector is NopCollector) collector
            else UndispatchedContextCollector(collector, coroutineContext)
        return withContextUndispatched(newContext, originalContextCollector, threadContextElements(newContext)) {
            flowCollect(it)
        }
    }

    // debug toString
    override fun toString(): String = "$flow -> ${super.toString()}"
}
