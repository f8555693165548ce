/*
 * Returns a new privilege requirement naming owner management mode on every call.
 */
package unnamed

object OwnerProvider : (() -> PrivilegeRequirement?) {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(privilege = ManagementMode.OWNER)
    }
}
