/*
 * Supplies a new PrivilegeRequirement for the KNOX management mode on each call.
 */
package unnamed

object KnoxPolicyFactoryTwo : () -> Any {
    override fun invoke(): Any {
        return PrivilegeRequirement(ManagementMode.KNOX)
    }
}
