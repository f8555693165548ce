package unnamed

import ru.nortezo.mcc.safestore.framework.provider.SafeStoreConfigContentProvider

/**
 * The SafeStore config component: builds the store config (ServerConfigProvider) on the monitor
 * and MDM server config and the monitor and Knox info, and injects the store config provider.
 */
class WifiConfigComponent(
    private val module: MonitorModule,
    private val configuration: ConfigComponent,
    private val info: DeviceInfoModule2
) {
    fun inject(provider: SafeStoreConfigContentProvider) {
        provider.retrieveSafeStoreConfigUseCase = module.createMonitorService(
            configuration.getMonitorConfigRepository(), configuration.getDisplayComponent(),
            info.getMonitorInfo(), info.getKnoxInfo()
        )
        provider.mapper = module.createDefaultRegistry()
    }
}
