/*
 * Builds, on each call, a new PolicyValueHolder pairing 0 with a
 * SetAutoSecurityPolicyUpdateModeReference bound to the owner.
 */
package unnamed

internal class ZeroStateSupplier(private val owner: DeviceManagerHolder) : () -> PolicyValueHolder<Int> {
    override fun invoke(): PolicyValueHolder<Int> {
        return PolicyValueHolder(
            0,
            SetAutoSecurityPolicyUpdateModeReference(owner),
        )
    }
}
