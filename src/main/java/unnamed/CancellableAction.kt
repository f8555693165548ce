/*
 * Cancellable whose id picks the teardown: 0 removes flags from the provider's stateUpdates, and
 * any other id unregisters flags as a receiver from the provider's context. Failed casts and calls
 * are swallowed by runCatching.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.functions.Cancellable

class CancellableAction(val provider: Any, val flags: Any, val id: Int) :
    Cancellable {

    override fun cancel() {
        when (id) {
            0 -> runCatching {
                (provider as AdminExtrasViewModel).stateUpdates.removeObserver(flags as LifecycleOwner)
            }
            else -> runCatching {
                (provider as LocationStateSourceImpl).context.unregisterReceiver(flags as LocationStateReceiver)
            }
        }
    }
}
