/*
 * Each call returns a new PrivilegeRequirement for ManagementMode.KNOX.
 */
package unnamed

object KnoxAdminPolicyProvider2 : Function0<PrivilegeRequirement> {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.KNOX)
    }
}
