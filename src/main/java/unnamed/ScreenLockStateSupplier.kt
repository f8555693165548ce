/*
 * Each call returns a new PolicyValueHolder wrapping an MmsAllowedPolicyFunction bound to source.
 */
package unnamed

class ScreenLockStateSupplier(
    private val source: DeviceManagerHolder
) : () -> Any {
    override fun invoke(): Any {
        return PolicyValueHolder(
            true,
            MmsAllowedPolicyFunction(source)
        )
    }
}
