/*
 * Passes the message, with the wrapped provider, to
 * ManagedPolicyProvider.applyStartUserSessionMessage, which sets the start-user-session message.
 */
package unnamed

internal class StartUserSessionMessageFunction(private val provider: ManagedPolicyProvider) : Function2<String, Boolean, Unit> {
    override fun invoke(message: String, containerFlag: Boolean) {
        ManagedPolicyProvider.applyStartUserSessionMessage(provider, message)
    }
}
