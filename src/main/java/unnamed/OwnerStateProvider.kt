/*
 * Supplies a privilege requirement that names OWNER as its single mode.
 */
package unnamed

object OwnerStateProvider : Function0<PrivilegeRequirement> {

	override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.OWNER)

}
