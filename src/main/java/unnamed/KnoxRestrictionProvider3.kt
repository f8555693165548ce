/*
 * Supplies a fresh PrivilegeRequirement for ManagementMode.KNOX on every call.
 */
package unnamed

object KnoxRestrictionProvider3 :
    () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.KNOX)
}
