/*
 * Supplies a requirement whose single named privilege is the Knox management mode.
 */
package unnamed

object KnoxStateProvider : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(privilege = ManagementMode.KNOX)
    }
}
