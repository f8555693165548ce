/*
 * Lets a suspend call run a Callable directly and return its result.
 */
package unnamed

import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope

class CallableSuspendTask(private val callable: Callable<Any>) {
    suspend operator fun invoke(scope: CoroutineScope) = callable.call()
}
