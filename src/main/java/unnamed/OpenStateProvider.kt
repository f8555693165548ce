/*
 * Supplies a value holder pairing default "OPEN" with a Wi-Fi security-level setter.
 */
package unnamed

class OpenStateProvider(val source: ManagedPolicyProvider) : () -> PolicyValueHolder<String> {
    override fun invoke() = PolicyValueHolder("OPEN", WifiSecurityLevelSetter(source))
}
