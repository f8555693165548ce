/*
 * Hands the owner and the first Boolean to applyBluetoothContactSharingDisabled; the second
 * argument goes unused.
 */
package unnamed

class BluetoothContactSharingFunction(
    val owner: ManagedPolicyProvider,
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(p1: Boolean, second: Boolean) {
        ManagedPolicyProvider.applyBluetoothContactSharingDisabled(owner, p1)
    }
}
