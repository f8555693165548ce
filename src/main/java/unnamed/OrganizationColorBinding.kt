package unnamed

/**
 * Applies the given organization color string through ManagedPolicyProvider on the wrapped
 * receiver.
 */
class OrganizationColorBinding(
    private val receiver: ManagedPolicyProvider,
) : (String, Boolean) -> Unit {

    override fun invoke(color: String, useFrameworks: Boolean) {
        ManagedPolicyProvider.applyOrganizationColor(receiver, color)
    }
}
