/*
 * Returns a new PrivilegeRequirement for ManagementMode.KNOX on every call.
 */
package unnamed

internal object KnoxDefaultProvider3 : Function0<PrivilegeRequirement> {

    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.KNOX)
}
