package unnamed

/** Precondition for configuring location from API 28. */
object DisallowConfigLocationPolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(listOf(ManagementMode.DEVICE_OWNER, ManagementMode.CORPORATE_PROFILE_OWNER), sinceAndroidApiLevel = 28)
}
