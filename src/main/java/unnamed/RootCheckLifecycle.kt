/*
 * Ties the root check policy to the service lifecycle: start on create, stop on destroy; join does
 * nothing.
 */
package unnamed

import android.content.Context

class RootCheckLifecycle(
    private val rootCheckPolicy: RootCheckPolicy
) : ServiceLifecycleListener {

    override fun onServiceCreate(context: Context) {
        rootCheckPolicy.start()
    }

    override fun onServiceDestroy(context: Context) {
        rootCheckPolicy.stop()
    }

    override fun join() = Unit
}
