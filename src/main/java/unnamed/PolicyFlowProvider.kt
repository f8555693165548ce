package unnamed

class PolicyFlowProvider(private val receiver: DependencyProvider) : (Boolean, Boolean) -> Unit {
    override fun invoke(enabled: Boolean, old: Boolean) {
        // Sets roaming push. Does nothing when the Knox manager or roaming policy is missing.
        receiver.enterpriseDeviceManager()?.roamingPolicy?.setRoamingPush(enabled)
    }
}
