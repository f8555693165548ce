package unnamed

class NetworkRestrictionsEnforcer(
  private val mobileDataSupervisorFactory: MobileDataSupervisorFactory,
  private val wifiNetworksSupervisorFactory: WifiNetworksSupervisorFactory,
  private val networkRestrictionsSupervisor: NetworkRestrictionsSupervisor
) : NetworkRestrictionsEnforcerContract {

  override fun enforce() {
    mobileDataSupervisorFactory.create().applyRestrictions()
    wifiNetworksSupervisorFactory.create().applyRestrictions()
    wifiNetworksSupervisorFactory.create().applyNetworkRestrictions()

    // The refresh runs only after the mobile data and both Wi-Fi restriction steps have been
    // applied.
    networkRestrictionsSupervisor.refresh()
  }
}
