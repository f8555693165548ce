package unnamed

internal class DebuggingFeaturesSetter(
    private val receiver: BluetoothPolicyHolder<*>
) : (Boolean, Boolean) -> Unit {
    /**
     * One flag turns ADB and developer settings on or off together.
     */
    override fun invoke(enabled: Boolean, android: Boolean) {
        receiver.setBoolean("adb_enabled", enabled)
        receiver.setBoolean("development_settings_enabled", enabled)
    }
}
