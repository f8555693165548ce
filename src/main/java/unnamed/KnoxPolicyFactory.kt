/*
 * Supplies a requirement for Knox mode with default remaining fields.
 */
package unnamed

object KnoxPolicyFactory : () -> PrivilegeRequirement {
    override fun invoke() = PrivilegeRequirement(privilege = ManagementMode.KNOX)
}
