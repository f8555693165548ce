/*
 * Starts GrayActivity and suspends until its static intent callback fires.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

class ShowGrayScreenCoroutine(
    private val params: GrayScreenPresenterImpl,
    private val packageName: String,
    private val enabled: Boolean,
    private val silent: Boolean
) {
    suspend fun run() {
        val deferred = CompletableDeferred<Unit>()
        // The callback is set before start so an early callback is not missed. It is cleared in
        // finally, even on cancellation.
        GrayActivity.onIntentCallback = { deferred.complete(Unit) }
        try {
            GrayActivity.start(params.context, packageName, enabled, silent)
            deferred.await()
        } finally {
            GrayActivity.onIntentCallback = null
        }
    }
}
