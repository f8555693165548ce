/*
 * Supplies a requirement for Knox mode, other fields left at defaults.
 */
package unnamed

object KnoxDefaultConfigFactory : () -> PrivilegeRequirement {
    override fun invoke() = PrivilegeRequirement(privilege = ManagementMode.KNOX)
}
