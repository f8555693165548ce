package unnamed

/** Precondition for data roaming from API 24. */
object OwnerProfileConfigFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(listOf(ManagementMode.DEVICE_OWNER, ManagementMode.CORPORATE_PROFILE_OWNER), sinceAndroidApiLevel = 24)
}
