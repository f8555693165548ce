/*
 * Supplies a requirement whose modes come from the preconditions' supported device modes, limited
 * to Android API levels below 31.
 */
package unnamed

class OwnerPolicyWithSourceFactory(
    private val preconditions: PolicyHandlerFactory
) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
                privileges = PolicyHandlerFactory.supportedDeviceModes(preconditions),
                beforeAndroidApiLevel = 31
            )
    }
}
