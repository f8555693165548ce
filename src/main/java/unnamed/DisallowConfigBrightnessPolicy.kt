package unnamed

object DisallowConfigBrightnessPolicy : () -> PrivilegeRequirement {
    /**
     * Requires device owner mode on API level 28 or higher.
     */
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            ManagementMode.DEVICE_OWNER,
            sinceAndroidApiLevel = 28,
        )
}
