/*
 * Returns a new PrivilegeRequirement built from ManagementMode.KNOX on each call.
 */
package unnamed

internal object KnoxInfoFactory2 : Function0<PrivilegeRequirement> {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.KNOX)
}
