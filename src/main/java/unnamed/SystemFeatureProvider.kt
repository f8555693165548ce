/*
 * Supplies a privilege requirement naming the SYSTEM management mode.
 */
package unnamed

object SystemFeatureProvider : () -> PrivilegeRequirement {
    override fun invoke() = PrivilegeRequirement(ManagementMode.SYSTEM)
}
