/*
 * Supplies a new PrivilegeRequirement for OWNER management mode, with 28 as its second argument.
 */
package unnamed

object OwnerPolicyFactoryTwo : () -> Any {
    override fun invoke(): Any {
        return PrivilegeRequirement(ManagementMode.OWNER, 28)
    }
}
