/*
 * Turns security logging on or off through ManagedPolicyProvider.applySecurityLoggingEnabled for
 * the receiver.
 */
package unnamed

class SetSecurityLoggingEnabledFunction(private val receiver: ManagedPolicyProvider) :
    (Boolean, Boolean) -> Unit {
    override fun invoke(enabled: Boolean, useDefaultManager: Boolean) =
        ManagedPolicyProvider.applySecurityLoggingEnabled(receiver, enabled)
}
