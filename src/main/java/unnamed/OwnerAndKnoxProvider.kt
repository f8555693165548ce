/*
 * Supplies a privilege requirement that lists both owner and Knox management modes.
 */
package unnamed

object OwnerAndKnoxProvider : (() -> PrivilegeRequirement?) {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privileges = listOf(ManagementMode.OWNER, ManagementMode.KNOX)
        )
    }
}
