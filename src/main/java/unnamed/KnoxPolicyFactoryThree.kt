/*
 * Supplies a new PrivilegeRequirement for the KNOX management mode on each call.
 */
package unnamed

object KnoxPolicyFactoryThree : () -> Any {
    override fun invoke(): Any {
        return PrivilegeRequirement(ManagementMode.KNOX)
    }
}
