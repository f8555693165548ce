package unnamed

object KnoxPolicyFactory2 : Function0<PrivilegeRequirement> {

    /**
     * Requires KNOX management mode, and all other fields keep their defaults.
     */
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        privilege = ManagementMode.KNOX
    )
}
