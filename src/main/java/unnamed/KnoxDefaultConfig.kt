/*
 * Supplies a privilege requirement naming only the KNOX management mode.
 */
package unnamed

internal object KnoxDefaultConfig : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.KNOX)
    }
}
