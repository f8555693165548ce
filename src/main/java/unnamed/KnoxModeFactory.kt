package unnamed

/**
 * Supplies a PrivilegeRequirement that asks for the KNOX management mode.
 */
internal object KnoxModeFactory : Function0<PrivilegeRequirement> {

    override fun invoke() =
        PrivilegeRequirement(ManagementMode.KNOX)
}
