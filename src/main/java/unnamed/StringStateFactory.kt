package unnamed

class StringStateFactory(private val policy: ManagedPolicyProvider) : () -> ValueSetting<String> {
    override fun invoke(): ValueSetting<String> {
        // Each call builds a new setting backed by the device owner lock screen info reference.
        return ValueSetting("", DeviceOwnerLockScreenInfoReference(policy))
    }
}
