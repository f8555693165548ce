/*
 * Builds the network restriction objects: a supervisor, an enforcer and the use case that applies
 * restrictions. Each method forwards its arguments, in order, to one constructor and returns the
 * new object. The factory keeps no state. The supervisor from createNetworkRestrictionsSupervisor
 * is a parameter of both other methods, so it has to be created first. Passing that one instance
 * to both lets the enforcer and the apply use case share it.
 */
package unnamed

class NetworkRestrictionsFactory {
    /**
     * The result is a new NetworkRestrictionsEnforcer, exposed only through its contract type.
     */
    fun createMobileWifiSupervisor(
        mobileDataSupervisorFactory: MobileDataSupervisorFactory,
        wifiNetworksSupervisorFactory: WifiNetworksSupervisorFactory,
        networkRestrictionsSupervisor: NetworkRestrictionsSupervisor
    ): NetworkRestrictionsEnforcerContract {
        return NetworkRestrictionsEnforcer(
            mobileDataSupervisorFactory,
            wifiNetworksSupervisorFactory,
            networkRestrictionsSupervisor
        )
    }

    fun createNetworkRestrictionsSupervisor(
        executeWithoutExistingPoliciesUseCase: ExecuteWithoutExistingPoliciesUseCase,
        changePolicyStateUseCase: ChangePolicyStateUseCase,
        wifiStateSupervisorFactory: WifiStateSupervisorFactory
    ): NetworkRestrictionsSupervisor {
        return NetworkRestrictionsSupervisorImpl(
            executeWithoutExistingPoliciesUseCase,
            changePolicyStateUseCase,
            wifiStateSupervisorFactory
        )
    }

    /**
     * The mobile data repository argument is typed MobileDataSetting, not a repository interface.
     */
    fun createNetworkRestrictions(
        mobileDataRestrictionsRepository: MobileDataSetting,
        mobileDataSupervisorFactory: MobileDataSupervisorFactory,
        wifiRestrictionsRepository: WifiRestrictionsRepository,
        wifiNetworksSupervisorFactory: WifiNetworksSupervisorFactory,
        getTrustedWifiNetworksUseCase: GetTrustedWifiNetworksUseCase,
        networkRestrictionsSupervisor: NetworkRestrictionsSupervisor
    ): ApplyNetworkRestrictionsUseCase {
        return ApplyNetworkRestrictionsUseCaseImpl(
            mobileDataRestrictionsRepository,
            mobileDataSupervisorFactory,
            wifiRestrictionsRepository,
            wifiNetworksSupervisorFactory,
            getTrustedWifiNetworksUseCase,
            networkRestrictionsSupervisor
        )
    }
}
