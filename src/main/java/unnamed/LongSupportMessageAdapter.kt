/*
 * Applies the given string as the provider's long support message through ManagedPolicyProvider.
 */
package unnamed

class LongSupportMessageAdapter(
    private val provider: ManagedPolicyProvider
) : (String, Boolean) -> Unit {

    override fun invoke(message: String, enabled: Boolean) {
        ManagedPolicyProvider.applyLongSupportMessage(provider, message)
    }
}
