/*
 * Passes the given string to the provider as the minimum Wi-Fi security level to apply.
 */
package unnamed

class WifiSecurityLevelSetter(
    private val receiver: ManagedPolicyProvider,
) : (String, Boolean) -> Unit {
    override fun invoke(p1: String, p2: Boolean) {
        ManagedPolicyProvider.applyMinimumWifiSecurityLevel(receiver, p1)
    }
}
