package unnamed

/**
 * Supplies a PrivilegeRequirement that asks for the KNOX management mode.
 */
internal object KnoxPolicyFactory4 : Function0<PrivilegeRequirement> {

    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.KNOX)
}
