/*
 * Each call builds a new PrivilegeRequirement naming only the OWNER management mode.
 */
package unnamed

internal object OwnerBaseFeatureFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.OWNER
        )
    }
}
