/*
 * Returns a PrivilegeRequirement listing DEVICE_OWNER and CORPORATE_PROFILE_OWNER, with 21 as its
 * second argument.
 */
package unnamed

internal object NoDeviceOwnerDefaults : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            listOf(ManagementMode.DEVICE_OWNER, ManagementMode.CORPORATE_PROFILE_OWNER),
            21
        )
    }
}
