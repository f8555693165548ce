package unnamed

/** Precondition for security logging from API 24. */
object AdminConfigFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.ADMIN, sinceAndroidApiLevel = 24)
}
