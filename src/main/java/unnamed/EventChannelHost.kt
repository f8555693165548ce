/*
 * Runs queued suspend actions one at a time in a scope built from the tag and dispatcher. The init
 * block launches a single coroutine that drains the events channel in order, so queued actions
 * never overlap. Subclasses send SuspendAction objects into events. The result-carrying variants
 * complete a deferred with a Result the caller can await. The fire-and-forget variants run their
 * block directly, so their failures reach the loop and are logged under the tag.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Последовательная обработка событий из канала в собственном скоупе
 */
abstract class EventChannelHost(
    private val tag: String,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    capacity: Int = Channel.UNLIMITED,
) {

    protected val scope = createNamedScope(tag, dispatcher)
    protected val events = Channel<SuspendAction>(capacity = capacity)

    init {
        scope.launch {
            processEvents()
        }
    }

    private suspend fun processEvents() {
        // The loop ends only when events is closed. With the default unlimited capacity, sending
        // never suspends.
        for (event in events) {
            try {
                event.run()
            } catch (ex: Throwable) {
                Log.e(tag, "Failed to process event '${event::class.java.simpleName}'", ex)
            }
        }
    }

    abstract class FireAndForgetAction<P1>(
        private val arg: P1,
        private val block: suspend P1.() -> Unit,
    ) : SuspendActionWithArg<P1, Unit>(
        arg = arg,
        block = block,
        deferred = CompletableDeferred(),
    ) {

        /**
         * This replaces the parent's runCatching, so a failure propagates to processEvents; the
         * deferred made here is never completed.
         */
        override suspend fun run() {
            block(arg)
        }
    }

    abstract class SuspendActionWithArg<P1, R>(
        private val arg: P1,
        private val block: suspend P1.() -> R,
        private val deferred: CompletableDeferred<Result<R>>,
    ) : SuspendAction {

        override suspend fun run() {
            // A failure becomes Result.failure inside the deferred, so the awaiting caller sees it
            // and the loop does not.
            deferred.complete(
                runCatching {
                    block(arg)
                },
            )
        }
    }

    abstract class FireAndForgetActionWithTwoArgs<P1, P2>(
        private val arg1: P1,
        private val arg2: P2,
        private val block: suspend P1.(P2) -> Unit,
    ) : SuspendActionWithTwoArgs<P1, P2, Unit>(
        arg1 = arg1,
        arg2 = arg2,
        block = block,
        deferred = CompletableDeferred(),
    ) {

        override suspend fun run() {
            block(arg1, arg2)
        }
    }

    abstract class SuspendActionWithTwoArgs<P1, P2, R>(
        private val arg1: P1,
        private val arg2: P2,
        private val block: suspend P1.(P2) -> R,
        private val deferred: CompletableDeferred<Result<R>>,
    ) : SuspendAction {

        override suspend fun run() {
            deferred.complete(
                runCatching {
                    block(arg1, arg2)
                },
            )
        }
    }

    interface SuspendAction {

        suspend fun run()
    }
}
