/*
 * Supplies a policy value defaulting to true, set through BluetoothTetheringFunction on the given
 * holder.
 */
package unnamed

class EnabledKnoxPolicyProvider(private val dependencyProvider: DeviceManagerHolder) : () -> Any {
    override fun invoke(): Any = PolicyValueHolder(
        default = true,
        setter = BluetoothTetheringFunction(dependencyProvider),
    )
}
