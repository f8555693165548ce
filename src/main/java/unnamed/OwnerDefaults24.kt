/*
 * Returns a new PrivilegeRequirement for ManagementMode.OWNER with 24 as its second argument.
 */
package unnamed

internal object OwnerDefaults24 : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.OWNER, 24)
    }
}
