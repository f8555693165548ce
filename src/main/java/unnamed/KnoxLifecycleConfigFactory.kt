/*
 * Supplies the KNOX privilege requirement and leaves the minimum API level at the constructor
 * default.
 */
package unnamed

object KnoxLifecycleConfigFactory : () -> PrivilegeRequirement {

    override fun invoke() = PrivilegeRequirement(privilege = ManagementMode.KNOX)

}
