/*
 * Builds a String policy holder that defaults to an empty string, whose setter is an
 * OrganizationNameSetter bound to owner.
 */
package unnamed

class OwnerStringStateFactory(
    val owner: ManagedPolicyProvider,
) : Function0<PolicyValueHolder<String>> {
    override fun invoke(): PolicyValueHolder<String> =
        PolicyValueHolder(
            default = "",
            setter = OrganizationNameSetter(owner),
        )
}
