/*
 * Returns a new Knox-mode privilege requirement on every call, with nothing else set.
 */
package unnamed

object KnoxFallbackInfoFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        val managementMode = ManagementMode.KNOX
        return PrivilegeRequirement(managementMode)
    }
}
