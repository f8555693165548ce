/*
 * Supplies a requirement that lists both OWNER and KNOX management modes as its privileges.
 */
package unnamed

object MultiOwnerPolicyFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
                privileges = listOf(
            ManagementMode.OWNER,
            ManagementMode.KNOX
        )
            )
    }
}
