package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logs a coroutine's uncaught failure under the scope's name.
 */
class CoroutineLoggingHandler(
    key: CoroutineContext.Key<*>,
    private val name: String?,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogDispatcher.error(name ?: "CoroutineScope", "Uncaught exception in coroutine", exception)
    }
}
