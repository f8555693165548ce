package unnamed

/** Precondition for the ambient display from API 28. */
object DisallowAmbientDisplayPolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.OWNER, sinceAndroidApiLevel = 28)
}
