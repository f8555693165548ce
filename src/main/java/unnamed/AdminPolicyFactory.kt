/*
 * Supplies a privilege requirement for ADMIN management mode from Android API level 28 onward.
 */
package unnamed

object AdminPolicyFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
                ManagementMode.ADMIN,
                sinceAndroidApiLevel = 28
            )
    }
}
