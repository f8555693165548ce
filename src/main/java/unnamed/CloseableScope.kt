/*
 * Exposes a given coroutine context as a scope whose close() cancels the context's Job.
 */
package unnamed

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableScope(context: CoroutineContext) : Closeable, CoroutineScope {
    override val coroutineContext: CoroutineContext = context

    override fun close() {
        // If the context holds no Job, closing does nothing.
        coroutineContext.cancel(null)
    }
}
