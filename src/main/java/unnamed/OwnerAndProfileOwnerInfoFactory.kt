package unnamed

/**
 * Either device owner or corporate profile owner qualifies, with the same 23 as ParentProfileAppLinkingPolicyFactory.
 */
internal object OwnerAndProfileOwnerInfoFactory : Function0<PrivilegeRequirement> {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(listOf(ManagementMode.DEVICE_OWNER, ManagementMode.CORPORATE_PROFILE_OWNER), 23)
}
