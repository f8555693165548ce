/*
 * Builds a privilege requirement from the source's supported device modes, with sinceKnoxApiLevel
 * 31.
 */
package unnamed

class OwnerInfoProvider(val source: PolicyHandlerFactory) : () -> PrivilegeRequirement {
    override fun invoke() = PrivilegeRequirement(
        privileges = PolicyHandlerFactory.supportedDeviceModes(source),
        sinceKnoxApiLevel = 31
    )
}
