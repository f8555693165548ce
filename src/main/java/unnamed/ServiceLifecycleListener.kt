package unnamed

import android.content.Context

/**
 * A part of the monitor service that starts and stops with it.
 */
interface ServiceLifecycleListener {

    fun onServiceCreate(context: Context)

    fun onServiceDestroy(context: Context)

    @Throws(InterruptedException::class)
    fun join()
}
