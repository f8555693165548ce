/*
 * Returns a new PrivilegeRequirement for ManagementMode.OWNER with 26 as its second argument.
 */
package unnamed

internal object OwnerDefaults26 : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.OWNER, 26)
    }
}
