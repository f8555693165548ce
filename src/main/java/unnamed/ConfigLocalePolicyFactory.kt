package unnamed

object ConfigLocalePolicyFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        // Requires device owner mode, from API level 28 on.
        return PrivilegeRequirement(
                ManagementMode.OWNER,
                sinceAndroidApiLevel = 28
            )
    }
}
