/*
 * Turns the stored mobile-data, untrusted Wi-Fi and Wi-Fi state settings into supervisor actions.
 * apply() reads all three settings and handles mobile data first, then untrusted Wi-Fi, then
 * passes the Wi-Fi state to networkRestrictionsSupervisor. Each nullable setting has three
 * outcomes: null lifts the restriction, and a value starts or adjusts enforcement. A throw in
 * either branch ends apply() before the later steps run.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.networkrestrictions.domain.model.NetworkRestrictions
import ru.nortezo.mcc.networkrestrictions.domain.model.WifiPolicyState
import ru.nortezo.mcc.networkrestrictions.domain.model.exception.CannotDisableMobileNetworksException
import ru.nortezo.mcc.networkrestrictions.domain.model.exception.CannotForbidUntrustedWifiNetworksException

class ApplyNetworkRestrictionsUseCaseImpl(
    private val mobileDataRestrictionsRepository: MobileDataSetting,
    private val mobileDataSupervisorFactory: MobileDataSupervisorFactory,
    private val wifiRestrictionsRepository: WifiRestrictionsRepository,
    private val wifiNetworksSupervisorFactory: WifiNetworksSupervisorFactory,
    private val getTrustedWifiNetworksUseCase: GetTrustedWifiNetworksUseCase,
    private val networkRestrictionsSupervisor: NetworkRestrictionsSupervisor
) : ApplyNetworkRestrictionsUseCase {

    companion object {
        private const val TAG = "ApplyNetworkRestrictionsUseCaseImpl"
    }

    override fun apply() {
        val mobileDataEnabled = mobileDataRestrictionsRepository.getMobileData()
        val untrustedWifiEnabled = wifiRestrictionsRepository.getUntrustedNetworks()
        // A missing Wi-Fi state falls back to USER_CONTROLLED, so the final enforce call always
        // gets a value.
        val wifiState = wifiRestrictionsRepository.getWifiState()
            ?: WifiPolicyState.USER_CONTROLLED

        val networkRestrictions = NetworkRestrictions(wifiState)

        Logger.info(TAG, "Apply restrictions: " +
                "mobileData=$mobileDataEnabled, " +
                "untrustedNetworks=$untrustedWifiEnabled, " +
                "wifiState=$wifiState"
        )

        when (mobileDataEnabled) {
            true -> {
                createMobileDataSupervisor().startEnforcement()
            }
            false -> {
                // Refuses to cut mobile data when untrusted Wi-Fi is also forbidden and no trusted
                // network exists. For example, false, false and an empty trusted list throw here,
                // before any supervisor has been created.
                if (untrustedWifiEnabled == false && getTrustedWifiNetworksUseCase.getNetworks().isEmpty()) {
                    throw CannotDisableMobileNetworksException()
                }

                createMobileDataSupervisor().startEnforcement()
            }
            null -> {
                createMobileDataSupervisor().stopEnforcement()
            }
        }

        when(untrustedWifiEnabled) {
            true -> {
                // Both true and null lift Wi-Fi enforcement and then allow untrusted networks.
                createWifiNetworksSupervisor().stopEnforcement()
                createWifiNetworksSupervisor().allowUntrustedNetworks()
            }
            false -> {
                if (mobileDataEnabled == false && getTrustedWifiNetworksUseCase.getNetworks().isEmpty()) {
                    throw CannotForbidUntrustedWifiNetworksException()
                }

                createWifiNetworksSupervisor().startEnforcement()
            }
            null -> {
                createWifiNetworksSupervisor().stopEnforcement()
                createWifiNetworksSupervisor().allowUntrustedNetworks()
            }
        }

        // Reached only when neither branch threw, so the Wi-Fi state is applied after the mobile
        // and untrusted-network steps.
        networkRestrictionsSupervisor.enforce(networkRestrictions)
    }

    /**
     * Both helpers ask their factory for the MOST_SUITABLE framework API on every call.
     */
    private fun createMobileDataSupervisor() = mobileDataSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE)
    private fun createWifiNetworksSupervisor() = wifiNetworksSupervisorFactory.createWifiNetworksSupervisor(FrameworkApiResolutionStrategy.MOST_SUITABLE)
}
