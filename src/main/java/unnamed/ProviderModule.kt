/*
 * Provides the objects for VPN configuration and the direct-boot-aware preferences factory they
 * read from. The factory made by provideMonitorConfigFactory goes into provideVpnConfigRepository.
 * That repository is then passed to the applier and to both policy use cases. Since each function
 * takes what an earlier one built, callers must follow that order.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

internal class ProviderModule {

    fun provideMonitorConfigFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
    ): DirectBootAwareLazyFactory<SharedPrefsDataSource> {
        // Data lives in the "monitor_config" preferences file, and each SharedPreferences instance
        // the factory opens is wrapped in SharedPrefsDataSourceImpl.
        return DirectBootLazyFactoryImpl.FACTORY.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            mainDataSourceFileName = "monitor_config",
        ) { sharedPrefs -> SharedPrefsDataSourceImpl(sharedPrefs) }
    }

    fun provideVpnConnectionPolicy(
        vpnConfigRepository: VpnConfigRepository,
        vpnInteractor: VpnConfigApplier,
    ): SetVpnClientUidUseCase {
        // TrackedValueUpdater is returned as the SetVpnClientUidUseCase and gets both the
        // repository and the applier.
        return TrackedValueUpdater(
            repository = vpnConfigRepository,
            interactor = vpnInteractor,
        )
    }

    fun provideVpnSessionPolicy(
        vpnConfigRepository: VpnConfigRepository,
        vpnInteractor: VpnConfigApplier,
    ): SetVpnLockdownEnabledUseCase {
        // ScreenLockController is returned as the SetVpnLockdownEnabledUseCase, built from the
        // same repository and applier as the other policy.
        return ScreenLockController(
            repository = vpnConfigRepository,
            interactor = vpnInteractor,
        )
    }

    fun provideVpnConfigRepository(
        dataSourceFactory: DirectBootAwareLazyFactory<SharedPrefsDataSource>
    ): VpnConfigRepository {
        // The repository reads through the lazy factory, so no preferences file is opened here.
        return VpnSettingsStore(
            dataSourceFactory = dataSourceFactory,
        )
    }

    fun provideVpnInteractor(
        monitorInfo: MonitorInfo,
        vpnConfigRepository: VpnConfigRepository,
    ): VpnConfigApplier {
        return VpnSettingsApplier(
            monitorInfo = monitorInfo,
            vpnConfigRepository = vpnConfigRepository,
        )
    }
}
