package unnamed

/** Holds the monitor's partial wake lock while its service runs (WakeLockPolicyImpl). */
interface WakeLockPolicy {
    fun acquireWakeLock()

    fun releaseWakeLock()
}
