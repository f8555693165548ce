/*
 * Singleton factory that returns a new PrivilegeRequirement for ManagementMode.KNOX on every call.
 */
package unnamed

object KnoxStatePolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.KNOX)
}
