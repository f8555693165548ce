/*
 * Supplies a requirement for owner mode from API level 33.
 */
package unnamed

object OwnerPolicyFactory : () -> PrivilegeRequirement {
    override fun invoke() = PrivilegeRequirement(privilege = ManagementMode.OWNER, sinceAndroidApiLevel = 33)
}
