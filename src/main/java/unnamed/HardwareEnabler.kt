package unnamed

/**
 * Turns the device's microphone and camera on or off.
 */
interface HardwareEnabler {
    fun setEnabled(enabled: Boolean)
}
