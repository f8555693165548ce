package unnamed

/** Enables or disables the kiosk home screen component (ScreenLockComponentStatePolicyImpl). */
interface ScreenLockComponentStatePolicy {
    fun setStateEnabled(stateEnabled: Boolean)
}
