/*
 * Creates a fresh PrivilegeRequirement with ManagementMode.KNOX each time it is invoked.
 */
package unnamed

internal object KnoxDefaultProviderThree : Function0<PrivilegeRequirement> {

    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.KNOX)
}
