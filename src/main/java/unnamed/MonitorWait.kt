package unnamed

/**
 * Waits on a monitor that the caller holds, and tells whether such a wait is in progress.
 */
object MonitorWait {

    @JvmField
    @Volatile
    var isWaiting = false

    @JvmStatic
    @Throws(InterruptedException::class)
    fun waitFor(lock: Any, timeoutMillis: Long) {
        isWaiting = true
        try {
            (lock as Object).wait(timeoutMillis)
        } finally {
            isWaiting = false
        }
    }

    @JvmStatic
    fun clearWait() {
        isWaiting = false
    }
}
