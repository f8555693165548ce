package unnamed

import android.app.admin.DevicePolicyManager

internal class ClearUserDataCallback(
    private val cacheSupervisor: OwnerAppCacheSupervisorImpl,
) : DevicePolicyManager.OnClearApplicationUserDataListener {

    // Completes the pending lock with the package name and the result
    override fun onApplicationUserDataCleared(packageName: String, succeeded: Boolean) {
        // Hands the package name and success flag, as one pair, to whatever waits on the lock.
        cacheSupervisor.lock.complete(Pair(packageName, succeeded))
    }
}
