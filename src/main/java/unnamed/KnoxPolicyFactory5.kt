/*
 * Supplies a requirement for KNOX management mode alone, with other parameters left at their
 * defaults.
 */
package unnamed

object KnoxPolicyFactory5 : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
                ManagementMode.KNOX
            )
    }
}
