package unnamed

object SetDeviceOwnerLockScreenInfoPolicy : () -> PrivilegeRequirement {
    /**
     * Requires device-owner management mode with a minimum SDK level of 24.
     */
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            privilege = ManagementMode.DEVICE_OWNER,
            sinceAndroidApiLevel = 24,
        )
}
