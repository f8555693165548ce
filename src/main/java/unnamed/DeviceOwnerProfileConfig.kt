/*
 * Supplies a privilege requirement that accepts DEVICE_OWNER or CORPORATE_PROFILE_OWNER management
 * modes, with sinceAndroidApiLevel set to 21.
 */
package unnamed

internal object DeviceOwnerProfileConfig : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privileges = listOf(
                ManagementMode.DEVICE_OWNER,
                ManagementMode.CORPORATE_PROFILE_OWNER,
            ),
            sinceAndroidApiLevel = 21
        )
    }
}
