/*
 * Returns a new privilege requirement for ADMIN mode on each call.
 */
package unnamed

object AdminRoleLambda : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.ADMIN)
}
