package unnamed

/** Precondition for sharing into the managed profile from API 28. */
object DisallowShareIntoManagedProfilePolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.PROFILE_OWNER, sinceAndroidApiLevel = 28)
}
