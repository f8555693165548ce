/*
 * Ties the wake-up policy to the service lifecycle, starting it on service creation and stopping
 * it on destruction, while join does nothing.
 */
package unnamed

import android.content.Context

class WakeUpLifecycleListener(
    private val wakeUpPolicy: WakeUpPolicy,
) : ServiceLifecycleListener {
    @Throws(InterruptedException::class)
    override fun join() = Unit

    override fun onServiceCreate(context: Context) {
        wakeUpPolicy.start(context)
    }

    override fun onServiceDestroy(context: Context) {
        wakeUpPolicy.stop(context)
    }
}
