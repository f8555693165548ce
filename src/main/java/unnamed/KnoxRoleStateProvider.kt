/*
 * Supplies a privilege requirement that names KNOX as its single mode.
 */
package unnamed

object KnoxRoleStateProvider : Function0<PrivilegeRequirement> {

	override fun invoke(): PrivilegeRequirement =
		PrivilegeRequirement(ManagementMode.KNOX)

}
