/*
 * Each call returns a new PolicyValueHolder wrapping a CallerIdDisplayPolicyFunction bound to
 * profile.
 */
package unnamed

class WorkProfileStateSupplier(private val profile: DeviceManagerHolder) : () -> Any {
    override fun invoke(): Any {
        return PolicyValueHolder(
            true,
            CallerIdDisplayPolicyFunction(profile)
        )
    }
}
