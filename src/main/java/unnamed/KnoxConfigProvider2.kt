/*
 * Supplies a privilege requirement that names only KNOX mode.
 */
package unnamed

object KnoxConfigProvider2 : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.KNOX)
}
