/*
 * Each call returns a new requirement for the OWNER mode with sinceAndroidApiLevel 18.
 */
package unnamed

object OwnerProfileFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        privilege = ManagementMode.OWNER,
        sinceAndroidApiLevel = 18
    )
}
