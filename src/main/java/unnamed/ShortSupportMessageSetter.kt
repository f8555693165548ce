/*
 * Applies the given short support message through the companion helper
 * ManagedPolicyProvider.applyShortSupportMessage, using the held provider.
 */
package unnamed

class ShortSupportMessageSetter(
    private val provider: ManagedPolicyProvider
) : (String, Boolean) -> Unit {
    override fun invoke(message: String, isOwner: Boolean) {
        ManagedPolicyProvider.applyShortSupportMessage(provider, message)
    }
}
