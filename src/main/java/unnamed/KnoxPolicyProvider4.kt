/*
 * Supplies a privilege requirement that sets only Knox management mode.
 */
package unnamed

object KnoxPolicyProvider4 : (() -> PrivilegeRequirement?) {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.KNOX
        )
    }
}
