package unnamed

/** Precondition for Wi-Fi Direct from API 33. */
object DisallowWifiDirectPolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(listOf(ManagementMode.DEVICE_OWNER, ManagementMode.CORPORATE_PROFILE_OWNER), sinceAndroidApiLevel = 33)
}
