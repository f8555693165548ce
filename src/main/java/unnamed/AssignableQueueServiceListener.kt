/*
 * Starts the assignable queue when the service is created and stops it when the service is
 * destroyed; join returns at once without waiting.
 */
package unnamed

import android.content.Context

class AssignableQueueServiceListener (
    private val assignableQueue: AssignableQueue
) : ServiceLifecycleListener {

    @Throws(InterruptedException::class)
    override fun join() {
    }

    override fun onServiceCreate(context: Context) {
        assignableQueue.start()
    }

    override fun onServiceDestroy(context: Context) {
        assignableQueue.stop()
    }
}
