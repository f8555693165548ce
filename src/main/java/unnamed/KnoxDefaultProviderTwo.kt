/*
 * Each invocation yields a new PrivilegeRequirement set to ManagementMode.KNOX.
 */
package unnamed

object KnoxDefaultProviderTwo : Function0<PrivilegeRequirement> {

    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.KNOX)
}
