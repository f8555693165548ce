package unnamed

/** The platform's emergency dialer: whether one is there, its package, and opening it (EmergencyDialerLauncher). */
interface EmergencyDialerPolicy {
    fun launchEmergencyDialer()

    fun getEmergencyDialerPackage(): String?

    fun isEmergencyDialerAvailable(): Boolean
}
