/*
 * Applies a Wi-Fi policy state through the network restrictions supervisor, then tries to lock it
 * with the wifi change restriction. If locking fails, it keeps reapplying the state.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import ru.nortezo.mcc.networkrestrictions.domain.model.WifiPolicyState
import ru.nortezo.mcc.policies.domain.model.PolicyName

class WifiStateEnforcer(
    private val state: WifiPolicyState,
    private val supervisor: NetworkRestrictionsSupervisorImpl
) {

    suspend fun enforce() {
        // A user-controlled state needs no enforcement, so nothing is applied.
        if (state == WifiPolicyState.USER_CONTROLLED) return
        supervisor.executeWithoutExistingPoliciesUseCase.executeWithoutRestrictions(PolicyName.DISALLOW_CHANGE_WIFI_STATE) {
            supervisor.applyWifiPolicyState(state)
        }
        // Lets other coroutines run, and checks for cancellation, before the restriction is
        // applied.
        yield()
        runCatching {
            supervisor.applyDisallowChangeWifiState(false, false)
        }.onSuccess {
            AppLogger.info("NetworkRestrictionsSupervisorImpl", "[enforceWifiState] Enforced with policy")
        }.onFailure {
            // Keep re-applying the requested state periodically
            while (true) {
                // The loop ends only when the coroutine is cancelled, which delay honours.
                delay(NetworkRestrictionsSupervisorImpl.TIMEOUT)
                supervisor.applyWifiPolicyState(state)
            }
        }
    }
}
