/*
 * Builds a privilege requirement from the source's supported device modes, starting at Knox API
 * level 31.
 */
package unnamed

class DerivedPolicyProvider(private val source: PolicyHandlerFactory) : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privileges = PolicyHandlerFactory.supportedDeviceModes(source),
            sinceKnoxApiLevel = 31
        )
    }
}
