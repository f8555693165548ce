/*
 * Holds at most one partial wake lock, created lazily on acquire and dropped on release. Both
 * methods are synchronized on the instance and, after logging, throw below API 23.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import android.os.PowerManager

class WakeLockPolicyImpl(private val powerManager: PowerManager) : WakeLockPolicy {
    //region Fields
    private var wakeLock: PowerManager.WakeLock? = null
    //endregion

    @Synchronized
    override fun releaseWakeLock() {
        Logger.debug(TAG, "Release wake lock")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw UnsupportedOperationException("Requires Android API 23")
        }
        val currentWakeLock = wakeLock
        if (currentWakeLock != null && currentWakeLock.isHeld) {
            currentWakeLock.release()
        }
        // Clearing the field makes the next acquire create a fresh lock.
        wakeLock = null
    }

    @Synchronized
    @SuppressLint("WakelockTimeout")
    override fun acquireWakeLock() {
        Logger.debug(TAG, "Acquire wake lock")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw UnsupportedOperationException("Requires Android API 23")
        }
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "examplevendor:monitor_wake_lock")
        }
        // Acquires only when the lock is not already held, with no timeout, so repeated acquires
        // need a single release.
        wakeLock!!.takeIf { !it.isHeld }?.acquire()
    }

    companion object {
        private const val TAG = "WakeLockPolicyImpl"
    }
}
