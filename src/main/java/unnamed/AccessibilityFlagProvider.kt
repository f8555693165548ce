/*
 * Supplies a value holder pairing default false with a Bluetooth-disallow adapter.
 */
package unnamed

class AccessibilityFlagProvider(val source: BluetoothPolicyHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke() = PolicyValueHolder(
        false, BluetoothDisallowAdapter(source)
    )
}
