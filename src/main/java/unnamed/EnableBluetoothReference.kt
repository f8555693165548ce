package unnamed

class EnableBluetoothReference(private val receiver: DevicePolicyHolder) : (Boolean, Boolean) -> Unit {
    // The second flag is accepted for the reference's signature but not used
    override operator fun invoke(enable: Boolean, flag: Boolean) {
        // Only the enable flag reaches the container configuration policy. Null is passed for the
        // second argument.
        receiver.knoxContainerManager().containerConfigurationPolicy.enableBluetooth(enable, null)
    }
}
