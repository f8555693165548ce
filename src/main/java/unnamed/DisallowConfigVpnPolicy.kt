package unnamed

/** Precondition for configuring VPN from API 21. */
object DisallowConfigVpnPolicy : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.OWNER, sinceAndroidApiLevel = 21)
}
