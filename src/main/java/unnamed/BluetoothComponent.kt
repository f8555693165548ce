package unnamed

/**
 * Injects a policy precondition (PrivilegeRequirement) with the device, Knox and monitor info of
 * the graph Injector builds.
 */
class BluetoothComponent {
    fun inject(requirement: PrivilegeRequirement) {
        requirement.deviceInfo = Injector.infoComponent.getDeviceInfo()
        requirement.knoxInfo = KnoxInfoProvider(Injector.appConfig.context)
        requirement.monitorInfo = Injector.infoComponent.getMonitorInfo()
    }
}
