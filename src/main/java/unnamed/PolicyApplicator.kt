package unnamed

/**
 * Applies one policy on the device (through DevicePolicyManager, Knox or the system): sets the
 * given value, or removes it by putting back the policy's default.
 */
interface PolicyApplicator {
    fun setValue(value: Any, container: Boolean)

    fun removeValue(container: Boolean)
}
