package unnamed

/** Precondition for the long support message from API 24. */
object AdminProfileDefaultsLambda : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.ADMIN, sinceAndroidApiLevel = 24)
}
