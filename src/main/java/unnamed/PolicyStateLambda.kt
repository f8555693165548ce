/*
 * Builds a privilege requirement from the device modes supportedDeviceModes returns for owner.
 */
package unnamed

class PolicyStateLambda(val owner: PolicyHandlerFactory) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        PolicyHandlerFactory.supportedDeviceModes(owner)
    )
}
