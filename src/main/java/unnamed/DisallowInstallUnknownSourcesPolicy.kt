package unnamed

/** Precondition for installing from unknown sources from API 21. */
object DisallowInstallUnknownSourcesPolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.OWNER, sinceAndroidApiLevel = 21)
}
