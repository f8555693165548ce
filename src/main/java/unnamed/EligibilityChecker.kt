package unnamed

/** Whether the device can be managed by the agent (DeviceEligibilityChecker). */
interface EligibilityChecker {
    fun isDeviceEligible(): Boolean
}
