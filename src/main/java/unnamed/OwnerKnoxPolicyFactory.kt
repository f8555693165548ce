package unnamed

/**
 * Supplies a PrivilegeRequirement that lists both the OWNER and KNOX management modes.
 */
internal object OwnerKnoxPolicyFactory : Function0<PrivilegeRequirement> {

    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        privileges =
            listOf(
                ManagementMode.OWNER,
                ManagementMode.KNOX,
            ),
    )
}
