/*
 * Each call builds a new privilege requirement that names only the KNOX management mode.
 */
package unnamed

object KnoxEmptyConfigFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.KNOX)
}
