/*
 * Each call builds a new PrivilegeRequirement naming the KNOX management mode.
 */
package unnamed

internal object KnoxFeatureFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.KNOX
        )
    }
}
