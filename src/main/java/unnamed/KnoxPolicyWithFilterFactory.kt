package unnamed

private class KnoxPolicyWithFilterFactory(
    private val preconditions: PasswordPoliciesPreconditions
) : () -> PrivilegeRequirement {
    /**
     * Knox mode applies only when the preconditions predicate allows it.
     */
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
                ManagementMode.KNOX,
                predicate = BooleanToggleFunction(preconditions = preconditions)
            )
    }
}
