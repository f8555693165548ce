/*
 * Returns a new privilege requirement naming Knox management mode on every call.
 */
package unnamed

object KnoxProvider : (() -> PrivilegeRequirement?) {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(privilege = ManagementMode.KNOX)
    }
}
