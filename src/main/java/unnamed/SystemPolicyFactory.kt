/*
 * Supplies a requirement for system management mode.
 */
package unnamed

object SystemPolicyFactory : () -> PrivilegeRequirement {
    override fun invoke() = PrivilegeRequirement(privilege = ManagementMode.SYSTEM)
}
