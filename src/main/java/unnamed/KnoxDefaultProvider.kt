/*
 * Supplies a privilege requirement that names only the Knox management mode.
 */
package unnamed

object KnoxDefaultProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.KNOX)
}
