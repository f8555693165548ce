/*
 * Supplies a privilege requirement naming only the Knox management mode.
 */
package unnamed

internal object KnoxDefaultInfoFactory2 : Function0<PrivilegeRequirement> {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.KNOX)
}
