/*
 * Supplies a requirement whose modes are those the handler factory reports as supported.
 */
package unnamed

internal class ProfileOwnerSupplier(
    private val owner: PolicyHandlerFactory
) : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privileges = PolicyHandlerFactory.supportedDeviceModes(owner)
        )
    }
}
