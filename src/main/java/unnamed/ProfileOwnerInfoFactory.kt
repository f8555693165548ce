/*
 * Supplies a fixed privilege requirement: profile-owner mode paired with 29.
 */
package unnamed

object ProfileOwnerInfoFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        val managementMode = ManagementMode.PROFILE_OWNER
        return PrivilegeRequirement(managementMode, 29)
    }
}
