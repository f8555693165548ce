package unnamed

/** Precondition for copy and paste across profiles from API 21. */
object DisallowCrossProfileCopyPastePolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.PROFILE_OWNER, sinceAndroidApiLevel = 21)
}
