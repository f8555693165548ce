package unnamed

class ProfileFlowProvider(private val receiver: DependencyProvider) : (Boolean, Boolean) -> Unit {
    override fun invoke(enabled: Boolean, old: Boolean) {
        // Sets cellular data. Does nothing when the Knox manager or restriction policy is missing.
        receiver.enterpriseDeviceManager()?.restrictionPolicy?.setCellularData(enabled)
    }
}
