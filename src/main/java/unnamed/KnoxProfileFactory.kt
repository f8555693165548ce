/*
 * Each call returns a new requirement listing only the KNOX management mode.
 */
package unnamed

object KnoxProfileFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        privilege = ManagementMode.KNOX
    )
}
