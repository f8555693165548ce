package unnamed

object KnoxPolicyRequirementProvider : () -> PrivilegeRequirement {
    /**
     * Requires Knox management mode and gives no minimum Knox API level.
     */
    override fun invoke() = PrivilegeRequirement(ManagementMode.KNOX)
}
