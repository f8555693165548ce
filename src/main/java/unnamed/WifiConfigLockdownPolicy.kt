package unnamed

/** Locks or releases the corporate wifi configuration (WifiLockdownPolicy); the device protection steps call it. */
interface WifiConfigLockdownPolicy {
    fun enableWifiLockdown()

    fun disableWifiLockdown()
}
