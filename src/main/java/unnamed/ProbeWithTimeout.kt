/*
 * Runs one probe coroutine under a fixed time limit.
 */
package unnamed

import kotlinx.coroutines.withTimeout

class ProbeWithTimeout(
    private val interactor: GrayScreenInteractor,
    private val key: String,
    private val ignoreCache: Boolean,
    private val updateCache: Boolean
) {

    suspend fun probe() {
        // The limit is 3000 ms. On expiry, withTimeout cancels the block and throws
        // TimeoutCancellationException to the caller.
        withTimeout(3000, block = ProbeCoroutine(interactor, key, ignoreCache, updateCache))
    }
}
