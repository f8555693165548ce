package unnamed

/** The disable step that lifts the default device protection (DeviceProtectionEnforcer). */
interface DeviceProtectionPolicy {
    fun lockDownDevice()
}
