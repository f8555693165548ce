/*
 * Supplies a policy value defaulting to true, set through UsbTetheringSetter on the given holder.
 */
package unnamed

class EnabledWifiPolicyProvider(private val dependencyProvider: DeviceManagerHolder) : () -> Any {
    override fun invoke(): Any = PolicyValueHolder(
        default = true,
        setter = UsbTetheringSetter(dependencyProvider),
    )
}
