/*
 * Supplies, on each invoke, a new PrivilegeRequirement set to ManagementMode.SYSTEM.
 */
package unnamed

object SystemConfigFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.SYSTEM);
    }
}
