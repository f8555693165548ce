package unnamed

/**
 * Reads, installs and removes the device's system update (OTA) policy.
 */
interface OtaUpdatePolicySupervisor {
    fun getPolicy(): FreezeSchedule?

    fun setPolicy(policy: FreezeSchedule)

    fun remove()
}
