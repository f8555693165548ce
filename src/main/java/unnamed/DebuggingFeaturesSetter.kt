/*
 * Writes the given flag to the adb_enabled and development_settings_enabled secure settings
 * through the receiver.
 */
package unnamed

internal class DebuggingFeaturesSetter(
    private val receiver: BluetoothPolicyHolder
) : (Boolean, Boolean) -> Unit {
    override fun invoke(enabled: Boolean, android: Boolean) {
        receiver.setSecureSetting("adb_enabled", enabled)
        receiver.setSecureSetting("development_settings_enabled", enabled)
    }
}
