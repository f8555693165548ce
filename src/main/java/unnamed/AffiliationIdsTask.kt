package unnamed

import java.util.concurrent.Callable

/**
 * The mobile service state receiver's check once the service is in (kind 6): whether the SIM card
 * changed, then whether the active SIM's roaming changed (each reports its own change).
 */
class AffiliationIdsTask(private val receiver: MobileServiceStateReceiver, private val kind: Int) : Callable<Unit> {
    override fun call() {
        check(kind == 6) { "Unknown task kind $kind" }
        receiver.signalListener.checkSimChanged()
        receiver.deviceStateListener.checkRoamingChanged(receiver.stateListener.execute())
    }
}
