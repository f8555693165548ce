/*
 * Keeps wifi in line with a NetworkRestrictions setting by driving both the
 * DISALLOW_CHANGE_WIFI_STATE policy and the wifi radio. enforce always releases first and then
 * launches its work in this class's own scope. USER_CONTROLLED only removes the restriction, while
 * ALWAYS_ON and ALWAYS_OFF go to a WifiStateEnforcer that is given this supervisor. release
 * cancels the running work and removes the restriction, so enforce and release can be called again
 * and again.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.networkrestrictions.domain.model.NetworkRestrictions
import ru.nortezo.mcc.networkrestrictions.domain.model.WifiPolicyState
import ru.nortezo.mcc.policies.domain.model.PolicyActivationMode
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation

/**
 * Network restrictions supervisor implementation.
 * Controls the [PolicyName.DISALLOW_CHANGE_WIFI_STATE] policy and the wifi state.
 */
class NetworkRestrictionsSupervisorImpl(
    internal val executeWithoutExistingPoliciesUseCase: ExecuteWithoutExistingPoliciesUseCase,
    private val changePolicyStateUseCase: ChangePolicyStateUseCase,
    private val wifiStateSupervisorFactory: WifiStateSupervisorFactory,
) : NetworkRestrictionsSupervisor {

    /**
     * One scope lives as long as the object; release cancels only its children, so the scope stays
     * usable for later enforce calls.
     */
    private val scope: CoroutineScope = createScope(TAG)

    override fun enforce(restrictions: NetworkRestrictions) {
        Logger.info(TAG, "[enforce], restrictions=$restrictions")

        // Clearing earlier work first stops a previous enforcement coroutine from running beside
        // the new one.
        release()

        val wifiPolicyState = restrictions.wifiPolicyState
        scope.launch {
            when (wifiPolicyState) {
                WifiPolicyState.USER_CONTROLLED -> {
                    applyDisallowChangeWifiState(isEnabled = true, informLauncher = true)
                }
                WifiPolicyState.ALWAYS_OFF,
                WifiPolicyState.ALWAYS_ON,
                -> {
                    // The wifi state is set first, then the restriction (re-applied until release cancels it).
                    WifiStateEnforcer(wifiPolicyState, this@NetworkRestrictionsSupervisorImpl).enforce()
                }
            }
        }
    }

    override fun release() {
        Logger.info(TAG, "[release]")
        scope.coroutineContext.cancelChildren()
        // With no policy being enforced, the restriction is removed so the user can change wifi
        // again.
        applyDisallowChangeWifiState(isEnabled = true)
    }

    // isEnabled = true lets the user change the wifi state (removes the restriction).
    fun applyDisallowChangeWifiState(
        isEnabled: Boolean,
        informLauncher: Boolean = true,
    ) {
        // The mapping is inverted: isEnabled false sets the restriction to true, and true removes
        // it.
        val operation = if (!isEnabled) {
            PolicyOperation.Set(true)
        } else {
            PolicyOperation.Remove
        }

        changePolicyStateUseCase.execute(
            name = PolicyName.DISALLOW_CHANGE_WIFI_STATE,
            value = false,
            operation = operation,
            apiResolutionStrategy = FrameworkApiResolutionStrategy.MOST_SUITABLE,
            mode = PolicyActivationMode.Temporary(TAG),
            ignorePreviousStateWarnings = informLauncher,
        )
    }

    internal fun applyWifiPolicyState(policyState: WifiPolicyState) {
        /*
         * Changes the wifi state only when it differs from the required one.
         */
        when (policyState) {
            // USER_CONTROLLED maps to null, so let is skipped and the radio is left as it is.
            WifiPolicyState.USER_CONTROLLED -> null
            WifiPolicyState.ALWAYS_ON -> true
            WifiPolicyState.ALWAYS_OFF -> false
        }?.let { isEnabled ->
            if (wifiStateSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE).isWifiEnabled != isEnabled) {
                wifiStateSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE).setEnabled(isEnabled)
            }
        }
    }

    internal companion object {
        private const val TAG = "NetworkRestrictionsSupervisorImpl"
        internal val TIMEOUT = 10.seconds
    }
}
