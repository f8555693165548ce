package unnamed

class KnoxPolicyItemFactory2(private val owner: KnoxPolicyProvider) : () -> PrivilegeRequirement {
    /**
     * Zero is never a valid resource id, so no label or description text is attached.
     */
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            minManagementMode = ManagementMode.KNOX,
            lbfResId = 0,
            descriptionResId = 0,
            enabledStateMethod = EnabledStateLambda(owner)
        )
}
