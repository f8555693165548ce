package unnamed

object KnoxSettingProvider : () -> PrivilegeRequirement {
    /**
     * Requires Knox management mode, with minKnoxApiLevel set to 19.
     */
    override fun invoke() = PrivilegeRequirement(ManagementMode.KNOX, sinceKnoxApiLevel = 19)
}
