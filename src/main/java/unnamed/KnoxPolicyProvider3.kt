/*
 * Returns a new Knox-mode privilege requirement each time it is invoked.
 */
package unnamed

object KnoxPolicyProvider3 : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.KNOX)
}
