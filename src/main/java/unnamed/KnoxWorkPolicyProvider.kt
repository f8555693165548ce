/*
 * Each call returns a new PrivilegeRequirement for ManagementMode.KNOX.
 */
package unnamed

object KnoxWorkPolicyProvider : Function0<PrivilegeRequirement> {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.KNOX)
    }
}
