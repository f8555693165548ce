package unnamed

/**
 * Allows or blocks voice calls in roaming through Knox's roaming policy.
 */
class SetRoamingVoiceCallsFunction(private val dependencyProvider: DependencyProvider) : (Boolean, Boolean) -> Unit {
    override fun invoke(enabled: Boolean, unused: Boolean) {
        dependencyProvider.enterpriseDeviceManager()?.roamingPolicy?.setRoamingVoiceCalls(enabled)
    }
}
