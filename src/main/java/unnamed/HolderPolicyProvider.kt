/*
 * Builds a privilege requirement from the device modes that PolicyHandlerFactory reports as
 * supported for the given holder.
 */
package unnamed

class HolderPolicyProvider(
    private val holder: PolicyHandlerFactory,
) : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        val mode = PolicyHandlerFactory.supportedDeviceModes(holder)
        return PrivilegeRequirement(
            privileges = mode
        )
    }
}
