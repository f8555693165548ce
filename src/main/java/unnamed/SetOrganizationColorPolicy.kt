package unnamed

/** Precondition for the organisation colour from API 24. */
object SetOrganizationColorPolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.PROFILE_OWNER, sinceAndroidApiLevel = 24)
}
