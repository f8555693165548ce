/*
 * When invoked, cancels both the Android CancellationSignal and the coroutine Job, ignoring any
 * passed error.
 */
package unnamed

import android.os.CancellationSignal
import kotlinx.coroutines.Job

class CancelOnDisposeCallback(
    private val cancellationSignal: CancellationSignal,
    private val job: Job
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        cancellationSignal.cancel()
        job.cancel()
    }
}
