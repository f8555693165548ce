/*
 * Turns a holder's network policies into stored mobile-data, untrusted-network and Wi-Fi-state
 * settings, then has them enforced. apply reads three policies by id and writes all three
 * settings. It then calls the apply use case, and finally re-queues Wi-Fi holders from the source
 * repository that are pending apply or removal. remove writes null to the same three settings
 * before calling the enforcer. In both methods the settings are written before the call that acts
 * on them.
 */
package unnamed

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.WifiTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.networkrestrictions.domain.model.WifiPolicyState
import ru.nortezo.mcc.policies.domain.model.InvalidPolicyValueException

class NetworkRestrictionsApplicator(
    private val mobileDataRestrictionsRepository: MobileDataSetting,
    private val wifiRestrictionsRepository: WifiRestrictionsRepository,
    private val applyNetworkRestrictionsUseCase: ApplyNetworkRestrictionsUseCase,
    private val removeNetworkRestrictionsUseCase: NetworkRestrictionsEnforcerContract,
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val assignableQueue: AssignableQueue
) : Applicator {
    override fun apply(holder: AssignableHolder, sourceHolder: AssignableHolder?) {
        Logger.debug(TAG, "Apply $holder")

        val mobileDataPolicy = holder.policies.find { it.id == "mobileData" }
        // A missing policy and a non-Boolean value both give null, which is the same value remove
        // stores to clear the setting.
        val isMobileDataEnabled = mobileDataPolicy?.value as? Boolean

        val untrustedNetworksPolicy = holder.policies.find { it.id == "untrustedNetworks" }
        val allowUntrustedNetworksValue = untrustedNetworksPolicy?.value as? Boolean

        val wifiStatePolicy = holder.policies.find { it.id == "wifiState" }
        // An unknown string throws before any setting is written, so the earlier settings stay as
        // they were. A missing policy or a non-String value gives null.
        val wifiPolicyState = when (val wifiState = wifiStatePolicy?.value as? String) {
            null -> null
            "alwaysOn" -> WifiPolicyState.ALWAYS_ON
            "userControlled" -> WifiPolicyState.USER_CONTROLLED
            "alwaysOff" -> WifiPolicyState.ALWAYS_OFF
            else -> throw InvalidPolicyValueException("Unexpected value $wifiState of 'wifiState'")
        }

        mobileDataRestrictionsRepository.setMobileData(isMobileDataEnabled)
        wifiRestrictionsRepository.setUntrustedNetworks(allowUntrustedNetworksValue)
        wifiRestrictionsRepository.setWifiState(wifiPolicyState)

        // Runs only after all three settings above are stored, so it works on the values from this
        // holder.
        applyNetworkRestrictionsUseCase.apply()

        // Re-queue Wi-Fi holders that are still waiting to be applied or removed
        val sourceHolderRepository = sourceHolderRepositoryFactory.get()
        val allWifiBinds = sourceHolderRepository
            .getAll()
            .filter { it.target is WifiTarget }
            .filter {
                // Holders in any other status are left out of the queue.
                it.status == AssignableHolderStatus.PENDING_APPLY
                        || it.status == AssignableHolderStatus.PENDING_REMOVE
            }
        assignableQueue.addAll(allWifiBinds)
    }

    override fun onStart(holder: AssignableHolder) {}

    override fun remove(holder: AssignableHolder) {
        Logger.debug(TAG, "Remove $holder")

        mobileDataRestrictionsRepository.setMobileData(null)
        wifiRestrictionsRepository.setUntrustedNetworks(null)
        wifiRestrictionsRepository.setWifiState(null)

        // Called only after the three nulls are stored, so the enforcer sees the cleared state.
        removeNetworkRestrictionsUseCase.enforce()
    }

    companion object {
        private const val TAG = "NetworkRestrictionsApplicator"
    }
}
