/*
 * Supplies a privilege requirement that names only the system management mode.
 */
package unnamed

object SystemPolicyProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.SYSTEM)
}
