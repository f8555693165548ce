/*
 * Supplies a fresh PrivilegeRequirement for profile owner mode with level 23.
 */
package unnamed

internal object ProfileOwnerConfig : Function0<PrivilegeRequirement> {
    override operator fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            ManagementMode.PROFILE_OWNER,
            23
        )
}
