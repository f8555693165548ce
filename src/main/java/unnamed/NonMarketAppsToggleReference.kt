/*
 * Adapts a BluetoothPolicyHolder into a two-Boolean function that passes both arguments unchanged
 * to disallowNonMarketApps.
 */
package unnamed

/**
 * Bound reference to [SecureSettingsPolicy.disallowNonMarketApps].
 */
internal class NonMarketAppsToggleReference(private val policy: BluetoothPolicyHolder) : (Boolean, Boolean) -> Unit {
    override fun invoke(disallow: Boolean, flag: Boolean) {
        policy.disallowNonMarketApps(disallow, flag)
    }
}
