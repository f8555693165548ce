/*
 * Stores a suspending block and runs it on whichever CoroutineScope runInScope is called on.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class CoroutineScopeRunner(
    private val action: suspend CoroutineScope.() -> Unit
) {
    suspend fun CoroutineScope.runInScope() {
        action()
    }
}
