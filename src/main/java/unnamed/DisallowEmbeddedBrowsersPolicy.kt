package unnamed

/** Precondition for the embedded browsers (hidden applications) from API 21. */
object DisallowEmbeddedBrowsersPolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.OWNER, sinceAndroidApiLevel = 21)
}
