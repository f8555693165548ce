/*
 * Turns caller ID across profiles off or on through the provider's DevicePolicyManager, acting for
 * the provider's admin component.
 */
package unnamed

class CrossProfileCallerIdSetter(
    private val provider: ManagedPolicyProvider
) : (Boolean, Boolean) -> Unit {
    override fun invoke(isDisabled: Boolean, isOwner: Boolean) {
        provider.getDevicePolicyManager().setCrossProfileCallerIdDisabled(
            provider.getAdminComponent(),
            isDisabled
        )
    }
}
