/*
 * Builds a PrivilegeRequirement for device owner only, with level 23. Its predicate is a new
 * MaximumTimeToLockFilter over the given preconditions on each call.
 */
package unnamed

internal class DeviceOwnerRestrictionsConfig(private val policyRegistry: CommonRestrictionsPreconditions) :
    () -> PrivilegeRequirement {
    override operator fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        ManagementMode.DEVICE_OWNER,
        23,
        predicate = MaximumTimeToLockFilter(policyRegistry)
    )
}
