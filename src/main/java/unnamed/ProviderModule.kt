package unnamed

import android.content.Context
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

internal class ProviderModule {

    fun provideMonitorConfigFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
    ): DirectBootAwareLazyFactory<SettingsDataSource> {
        // The data source is built through a direct-boot-aware factory over the "monitor_config"
        // preferences file.
        return DirectBootLazyFactoryImpl.FACTORY.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            sharedPrefsName = "monitor_config",
        ) { sharedPrefs -> SettingsPrefsDataSource(sharedPrefs) }
    }

    /**
     * Both VPN policies below take the same repository and interactor passed in by the caller.
     */
    fun provideVpnConnectionPolicy(
        vpnConfigRepository: ValueRepository,
        vpnInteractor: ValueInteractor,
    ): SetVpnClientUidUseCase {
        return TrackedValueUpdater(
            vpnConfigRepository = vpnConfigRepository,
            vpnInteractor = vpnInteractor,
        )
    }

    fun provideVpnSessionPolicy(
        vpnConfigRepository: ValueRepository,
        vpnInteractor: ValueInteractor,
    ): SetVpnLockdownEnabledUseCase {
        return ScreenLockController(
            vpnConfigRepository = vpnConfigRepository,
            vpnInteractor = vpnInteractor,
        )
    }

    fun provideVpnConfigRepository(
        dataSourceFactory: DirectBootAwareLazyFactory<SettingsDataSource>
    ): ValueRepository {
        // The repository reads and writes through the monitor config data source factory.
        return VpnSettingsStore(
            dataSourceFactory = dataSourceFactory,
        )
    }

    fun provideVpnInteractor(
        monitorInfo: MonitorInfo,
        vpnConfigRepository: ValueRepository,
    ): ValueInteractor {
        // The interactor uses the same repository instance that the VPN policies are given.
        return VpnSettingsApplier(
            monitorInfo = monitorInfo,
            vpnConfigRepository = vpnConfigRepository,
        )
    }
}
