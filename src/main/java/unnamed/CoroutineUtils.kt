/*
 * Builds coroutine scopes that carry a supervisor job, a dispatcher and a logging exception
 * handler, and offers continuation helpers that resume only while the continuation is still
 * active. The class also acts as a Gson object constructor that produces concurrent hash maps.
 * Top-level functions forward to the companion so callers can build scopes without qualification.
 */
package unnamed

import com.google.gson.internal.ObjectConstructor
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CoroutineUtils : ObjectConstructor<Any> {
    override fun construct(): Any = ConcurrentHashMap<Any, Any>()

    companion object {
        fun createScope(name: String?, dispatcher: CoroutineDispatcher): CoroutineScope {
            val coroutineLogger = CoroutineLoggingHandler(CoroutineExceptionHandler.Key, name)
            // With SupervisorJob, one failing child does not cancel its siblings or the scope; its
            // uncaught failure goes to the logging handler instead.
            return CoroutineScope(SupervisorJob() + dispatcher + coroutineLogger)
        }

        fun createDefaultScope(name: String?): CoroutineScope {
            return createScope(name, Dispatchers.Default)
        }

        fun <T> CancellableContinuation<T>.resumeSafely(data: T) {
            // The isActive check skips continuations that are already resumed or cancelled, so
            // racing callers can call this more than once without an error.
            if (isActive) {
                resume(data) {}
            }
        }

        fun CancellableContinuation<*>.resumeWithExceptionSafely(th: Throwable) {
            if (isActive) {
                resumeWithException(th)
            }
        }
    }

}

/** The forms callers use unqualified: a named scope on a dispatcher (the default one if none is given). */
fun createScope(name: String?, dispatcher: CoroutineDispatcher = Dispatchers.Default): CoroutineScope =
    CoroutineUtils.createScope(name, dispatcher)

/**
 * The extension compiles to a static createScope(String, CoroutineDispatcher), the same JVM
 * signature as the top-level function above, so it needs its own JVM name.
 */
@JvmName("createNamedScope")
fun String.createScope(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineUtils.createScope(this, dispatcher)
