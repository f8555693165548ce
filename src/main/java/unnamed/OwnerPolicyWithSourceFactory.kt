package unnamed

private class OwnerPolicyWithSourceFactory(
    private val preconditions: PasswordPoliciesPreconditions
) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        // Modes come from the preconditions at call time; limited to API levels below 31.
        return PrivilegeRequirement(
                privileges = preconditions.supportedDeviceModes(),
                beforeAndroidApiLevel = 31
            )
    }
}
