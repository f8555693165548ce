/*
 * Each call builds a new PrivilegeRequirement naming only the SYSTEM management mode.
 */
package unnamed

internal object SystemFeatureFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.SYSTEM
        )
    }
}
