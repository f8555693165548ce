package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.view.WindowManager
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/**
 * Most methods build a new object on every call, and nothing is cached in this class, so callers
 * must share the results themselves if they need one instance.
 */
class InfoComponentModule {
    fun createMonitorExtraFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<SharedPrefsDataSource> {

        // The string names the preferences store, and PreferencesMapper turns the
        // SharedPreferences it is given into a PrefsDataSource.
        return DirectBootLazyFactoryImpl.FACTORY.create(
            context,
            deviceInfo,
            bootInfoRepository,
            "monitor_extra_info",
            PreferencesMapper
        )

    }

    /**
     * Holds no state, so this one object can serve every factory. Each call makes a new wrapper.
     */
    internal object PreferencesMapper : Function1<SharedPreferences, PrefsDataSource> {
        override fun invoke(prefs: SharedPreferences): PrefsDataSource {
            return PrefsDataSource(prefs)
        }
    }

    /** The stored identifiers' data source (the "device_ids" preferences, direct boot aware) the info component reads. */
    fun createBootInfoFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<SharedPrefsDataSource> =
        DirectBootLazyFactoryImpl.create(context, deviceInfo, bootInfoRepository, "device_ids", ::SharedPrefsDataSourceImpl)

    fun createSystemInfoCollector(
        context: Context,
        activityManager: ActivityManager,
        deviceInfo: DeviceInfo,
        identifiersRepository: AuthPreferences,
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
        telephonyManager: TelephonyManager,
        wifiManager: WifiManager,
        windowManager: WindowManager
    ): AdvancedDeviceInfo {
        // The constructor takes activityManager before context, unlike this method's parameters,
        // so keep the order matched when editing.
        return AdvancedDeviceInfoImpl(
            activityManager,
            context,
            deviceInfo,
            identifiersRepository,
            knoxInfo,
            monitorInfo,
            telephonyManager,
            wifiManager,
            windowManager
        )
    }

    fun createDeviceInfo(context: Context): DeviceInfo {
        return BuildDeviceInfo(context)
    }

    fun createKnoxInfo(context: Context): KnoxInfo {
        return KnoxInfoProvider(context)
    }

    fun createSettingsRepository(dsFactory: DirectBootAwareLazyFactory<SharedPrefsDataSource>): ProvisioningStateSource {
        return ProvisioningStateStore(dsFactory)
    }

    fun createMonitorInfo(context: Context): MonitorInfo {
        return DeviceMonitorInfo(context)
    }

    fun createIdentifiersRepository(dsFactory: DirectBootAwareLazyFactory<SharedPrefsDataSource>): AuthPreferences {
        return ImeiSerialStorage(dsFactory)
    }

    fun createStatusRepository(repository: AuthPreferences): SetPersistentIdentifiersUseCase {
        return CredentialsStoreImpl(repository)
    }

    fun createSettingsStore(repository: ProvisioningStateSource): Action3 {
        return TimestampRecorder(repository)
    }

    fun createZebraManager(zebraManagerWrapper: ZebraManagerWrapper): ZebraInfo {
        return ZebraEmdkChecker(zebraManagerWrapper)
    }
}
