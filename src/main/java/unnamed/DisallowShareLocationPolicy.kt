package unnamed

/** Precondition for sharing location from API 21. */
object DisallowShareLocationPolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(listOf(ManagementMode.DEVICE_OWNER, ManagementMode.CORPORATE_PROFILE_OWNER), sinceAndroidApiLevel = 21)
}
