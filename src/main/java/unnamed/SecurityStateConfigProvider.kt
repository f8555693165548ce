/*
 * Supplies a PrivilegeRequirement built from the owner's supported device modes on each call.
 */
package unnamed

internal class SecurityStateConfigProvider(private val owner: PolicyHandlerFactory) : () -> PrivilegeRequirement {
    override operator fun invoke() = PrivilegeRequirement(PolicyHandlerFactory.supportedDeviceModes(owner))
}
