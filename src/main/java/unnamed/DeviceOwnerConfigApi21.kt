/*
 * Supplies a fresh PrivilegeRequirement that accepts device owner or corporate profile owner, with
 * level 21.
 */
package unnamed

internal object DeviceOwnerConfigApi21 : Function0<PrivilegeRequirement> {
    override operator fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        listOf(ManagementMode.DEVICE_OWNER, ManagementMode.CORPORATE_PROFILE_OWNER),
        21
    )
}
