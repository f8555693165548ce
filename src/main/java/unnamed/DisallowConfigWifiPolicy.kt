/*
 * Supplies a privilege requirement accepting DEVICE_OWNER or CORPORATE_PROFILE_OWNER mode.
 */
package unnamed

object DisallowConfigWifiPolicy : Function0<PrivilegeRequirement> {

	override fun invoke(): PrivilegeRequirement =
		PrivilegeRequirement(listOf(ManagementMode.DEVICE_OWNER, ManagementMode.CORPORATE_PROFILE_OWNER))

}
