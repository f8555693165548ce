/*
 * Supplies a privilege requirement demanding KNOX management mode on each call.
 */
package unnamed

internal object KnoxRestrictionDefault : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.KNOX)
}
