/*
 * Each invoke builds a new holder pairing true with BluetoothContactSharingFunction over source.
 */
package unnamed

internal class TrueFlagHolder(
  private val source: ManagedPolicyProvider,
) : Function0<PolicyValueHolder<Boolean>> {
  override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(true, BluetoothContactSharingFunction(source))
}
