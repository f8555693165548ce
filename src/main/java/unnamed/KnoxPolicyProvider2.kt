/*
 * Supplies a new privilege requirement for the KNOX management mode on each call.
 */
package unnamed

internal object KnoxPolicyProvider2 : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.KNOX)
    }
}
