/*
 * Returns a new PrivilegeRequirement naming only ManagementMode.KNOX, with no other arguments.
 */
package unnamed

internal object KnoxDefaultsLambda : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.KNOX)
    }
}
