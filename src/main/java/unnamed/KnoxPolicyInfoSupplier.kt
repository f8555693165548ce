/*
 * Supplies a privilege requirement that needs only the Knox management mode.
 */
package unnamed

object KnoxPolicyInfoSupplier : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.KNOX)
    }
}
