/*
 * Lifts network restrictions: stops mobile data and Wi-Fi enforcement, allows untrusted Wi-Fi
 * networks, then releases the restrictions supervisor, resolving each supervisor with the most
 * suitable framework API.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class NetworkRestrictionsEnforcer(
  private val mobileDataSupervisorFactory: MobileDataSupervisorFactory,
  private val wifiNetworksSupervisorFactory: WifiNetworksSupervisorFactory,
  private val networkRestrictionsSupervisor: NetworkRestrictionsSupervisor
) : NetworkRestrictionsEnforcerContract {

  override fun enforce() {
    mobileDataSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE).stopEnforcement()
    // A separate Wi-Fi supervisor is created for each of the two calls.
    wifiNetworksSupervisorFactory.createWifiNetworksSupervisor(FrameworkApiResolutionStrategy.MOST_SUITABLE).stopEnforcement()
    wifiNetworksSupervisorFactory.createWifiNetworksSupervisor(FrameworkApiResolutionStrategy.MOST_SUITABLE).allowUntrustedNetworks()

    networkRestrictionsSupervisor.release()
  }
}
