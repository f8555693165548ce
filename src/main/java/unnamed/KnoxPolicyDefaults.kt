/*
 * Returns a new PrivilegeRequirement built from ManagementMode.KNOX alone on every call.
 */
package unnamed

internal object KnoxPolicyDefaults : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.KNOX)
    }
}
