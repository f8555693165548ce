/*
 * Applies the organization name through the policy provider; the Knox flag is not read.
 */
package unnamed

internal class OrganizationNameSetter(
    private val receiver: ManagedPolicyProvider
) : (String, Boolean) -> Unit {

    override fun invoke(name: String, useKnox: Boolean) {
        ManagedPolicyProvider.applyOrganizationName(receiver, name)
    }
}
