/*
 * Supplies a privilege requirement naming only KNOX mode, the same as KnoxConfigProvider2.
 */
package unnamed

object KnoxDefaultConfigProvider :
    () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.KNOX)
}
