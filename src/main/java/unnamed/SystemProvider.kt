/*
 * Returns a new privilege requirement naming system management mode on every call.
 */
package unnamed

object SystemProvider : (() -> PrivilegeRequirement?) {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(privilege = ManagementMode.SYSTEM)
    }
}
