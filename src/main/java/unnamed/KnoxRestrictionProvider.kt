/*
 * Builds a privilege requirement for Knox mode alone, exposed through a shared instance.
 */
package unnamed

class KnoxRestrictionProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            privilege = ManagementMode.KNOX
        )

    companion object {
        val instance = KnoxRestrictionProvider()
    }
}
