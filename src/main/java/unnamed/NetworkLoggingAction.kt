/*
 * Hands the first flag to ManagedPolicyProvider.applyNetworkLoggingEnabled with the held receiver;
 * the second is ignored.
 */
package unnamed

class NetworkLoggingAction(private val receiver: ManagedPolicyProvider) :
    Function2<Boolean, Boolean, Unit> {

    override fun invoke(p1: Boolean, p2: Boolean) {
        ManagedPolicyProvider.applyNetworkLoggingEnabled(receiver, p1)
    }
}
