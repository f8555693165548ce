package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class NetworkLoggingAction(receiver: ManagedPolicyProvider) :
    Function2<Boolean, Boolean, Unit>,
    FunctionReferenceImpl(2, receiver, ManagedPolicyProvider::class.java, "setNetworkLoggingEnabled", "setNetworkLoggingEnabled(ZZ)V", 0) {

    /**
     * Forwards p1 to applyNetworkLoggingEnabled on the ManagedPolicyProvider receiver.
     */
    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as ManagedPolicyProvider).applyNetworkLoggingEnabled(p1)
    }
}
