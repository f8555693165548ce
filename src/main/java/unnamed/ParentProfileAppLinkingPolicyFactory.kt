package unnamed

/**
 * Requirement for owner management mode, with the same 23 as OwnerAndProfileOwnerInfoFactory.
 */
internal object ParentProfileAppLinkingPolicyFactory : Function0<PrivilegeRequirement> {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.OWNER, 23)
}
