/*
 * Wires the configuration layer by hand. Some methods build direct-boot-aware lazy factories for
 * the config, settings, legacy ini, upgrade and application management data sources. Others take
 * those factories to build repositories, and the repositories feed the use cases and providers.
 * The class keeps no state, so each call returns a new object, and the caller must pass the same
 * factory or repository instance wherever sharing is wanted. Calls follow the types: data source
 * factories first, then repositories, then the use cases that take a repository.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import java.io.File

import ru.nortezo.mcc.configuration.data.datasource.ApplicationManagementConfigDataSource
import ru.nortezo.mcc.configuration.data.datasource.ApplicationManagementConfigDataSourceImpl
import ru.nortezo.mcc.configuration.data.datasource.LegacyIniDataSource
import ru.nortezo.mcc.configuration.data.datasource.MonitorConfigDataSource
import ru.nortezo.mcc.configuration.data.datasource.MonitorSettingsDataSource
import ru.nortezo.mcc.configuration.data.datasource.UpgradeConfigDataSource
import ru.nortezo.mcc.configuration.data.datasource.UpgradeConfigDataSourceImpl
import ru.nortezo.mcc.configuration.data.datasource.LegacyIniDataSourceImpl
import ru.nortezo.mcc.configuration.data.datasource.MonitorConfigDataSourceImpl
import ru.nortezo.mcc.configuration.data.datasource.MonitorSettingsDataSourceImpl
import ru.nortezo.mcc.configuration.data.datasource.legacyini.LegacyAccessPointDeserializer
import ru.nortezo.mcc.configuration.data.datasource.legacyini.LegacySimCardDeserializer
import ru.nortezo.mcc.configuration.data.datasource.legacyini.WorkIntervalNormsDeserializer
import ru.nortezo.mcc.configuration.data.repository.ApplicationManagementConfigRepositoryImpl
import ru.nortezo.mcc.configuration.data.repository.MonitorConfigRepositoryImpl
import ru.nortezo.mcc.configuration.data.repository.MonitorSettingsRepositoryImpl
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

internal class ConfigurationModule {

    /**
     * Builds the factory through DirectBootLazyFactoryImpl.create with the "monitor_config" name
     * and the MonitorConfigDataSourceImpl constructor, rather than passing two separate lambdas as
     * the direct constructor calls below do.
     */
    fun createMonitorConfigFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<MonitorConfigDataSource> {
        return DirectBootLazyFactoryImpl.create(
            context,
            deviceInfo,
            bootInfoRepository,
            "monitor_config",
            ::MonitorConfigDataSourceImpl
        )
    }

    /**
     * Puts PreferenceManager.getDefaultSharedPreferences in both factory slots, so the preferences
     * returned depend only on the Context the factory hands to that function.
     */
    fun createSharedPreferencesFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<SharedPreferences> {
        return DirectBootLazyFactoryImpl(
            context,
            deviceInfo,
            bootInfoRepository,
            PreferenceManager::getDefaultSharedPreferences,
            PreferenceManager::getDefaultSharedPreferences
        )
    }

    fun createMonitorSettingsFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<MonitorSettingsDataSource> {
        return DirectBootLazyFactoryImpl.create(
            context,
            deviceInfo,
            bootInfoRepository,
            "monitor_settings",
            ::MonitorSettingsDataSourceImpl
        )
    }

    /**
     * The first slot only calls error(), which throws IllegalStateException with a message naming
     * direct boot mode, so only the second slot can produce a LegacyIniDataSource; that slot runs
     * createLegacyIniDataSource on the Context it is given.
     */
    fun createLegacyIniFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<LegacyIniDataSource> {
        return DirectBootLazyFactoryImpl(
            context,
            deviceInfo,
            bootInfoRepository,
            { error("LegacyIniDataSource is not available in direct boot mode") },
            ::createLegacyIniDataSource
        )
    }

    /**
     * Same shape as the legacy ini factory: the first slot throws IllegalStateException through
     * error(), and only the second slot builds a data source.
     */
    fun createUpgradeConfigFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<UpgradeConfigDataSource> {
        return DirectBootLazyFactoryImpl(
            context,
            deviceInfo,
            bootInfoRepository,
            { error("UpgradeConfigDataSource is not available in direct boot mode") },
            {
                // Opens the preferences named by
                // UpgradeConfigDataSourceImpl.MONITOR_UPGRADE_PREFS_NAME on the supplied Context
                // in MODE_PRIVATE, which keeps them private to the app.
                UpgradeConfigDataSourceImpl(
                    it.getSharedPreferences(UpgradeConfigDataSourceImpl.MONITOR_UPGRADE_PREFS_NAME, Context.MODE_PRIVATE)
                )
            }
        )
    }

    /**
     * Passes the three data source factories themselves, not data sources, together with the boot
     * info repository; this method creates only the repository object.
     */
    fun createMonitorConfigRepository(
        monitorConfigDataSourceFactory: DirectBootAwareLazyFactory<MonitorConfigDataSource>,
        upgradeConfigDataSourceFactory: DirectBootAwareLazyFactory<UpgradeConfigDataSource>,
        legacyIniDataSourceFactory: DirectBootAwareLazyFactory<LegacyIniDataSource>,
        bootInfoRepository: BootInfoRepository
    ): MonitorConfigRepository {
        return MonitorConfigRepositoryImpl(
            monitorConfigDataSourceFactory,
            upgradeConfigDataSourceFactory,
            legacyIniDataSourceFactory,
            bootInfoRepository
        )
    }

    /**
     * Takes only the settings factory; unlike the config repository, it gets no boot info
     * repository.
     */
    fun createMonitorSettingsRepository(
        monitorSettingsDataSourceFactory: DirectBootAwareLazyFactory<MonitorSettingsDataSource>
    ): MonitorSettingsRepository = MonitorSettingsRepositoryImpl(monitorSettingsDataSourceFactory)

    /**
     * Combines the config repository with the MDM and socket server config sources into one
     * MonitorConfigProvider, returned as a MonitorConfigSource.
     */
    fun createServerConfigUseCase(
        monitorConfigRepository: MonitorConfigRepository,
        getMdmServerConfigUseCase: MdmConfigSource,
        getSocketServerConfigUseCase: SocketServerConfigSource
    ): MonitorConfigSource {
        return MonitorConfigProvider(
            monitorConfigRepository,
            getMdmServerConfigUseCase,
            getSocketServerConfigUseCase
        )
    }

    /**
     * Returns a single InitialConfigApplier holding the config repository, the MDM, socket server
     * and UDP log setters, the SIM card store and the work interval setter. The UDP log setter
     * type is the same one createLogSettingsUseCase takes, so one instance can be passed to both.
     */
    fun createMonitorConfigUseCases(
        monitorConfigRepository: MonitorConfigRepository,
        setMdmServerConfigUseCase: SetMdmServerConfigUseCase,
        setSocketServerConfigUseCase: SetSocketServerConfigUseCase,
        setLogUdpConfigUseCase: SetLogUdpConfigUseCase,
        simSettingsRepository: SimCardStore,
        setNormalizedWorkIntervalsUseCase: SetNormalizedWorkIntervalsUseCase
    ): ApplyIniUseCase {
        return InitialConfigApplier(
            monitorConfigRepository,
            setMdmServerConfigUseCase,
            setSocketServerConfigUseCase,
            setLogUdpConfigUseCase,
            simSettingsRepository,
            setNormalizedWorkIntervalsUseCase
        )
    }

    /**
     * The external files directory arrives from the caller as a direct-boot-aware factory; this
     * module builds no factory for it.
     */
    fun createUpdateCommonConfigUseCase(
        monitorConfigRepository: MonitorConfigRepository,
        monitorInfo: MonitorInfo,
        externalFilesDirFactory: DirectBootAwareLazyFactory<File>
    ): UpdateCommonConfigUseCase {
        return UpdateCommonConfigUseCaseImpl(
            monitorConfigRepository,
            monitorInfo,
            externalFilesDirFactory
        )
    }

    /**
     * Holds a setter and a getter for each of the log file, log server and UDP log settings, plus
     * the common config updater from createUpdateCommonConfigUseCase, all in one
     * SafeSdkConfigUpdater.
     */
    fun createLogSettingsUseCase(
        updateCommonConfigUseCase: UpdateCommonConfigUseCase,
        setLogFileConfigUseCase: LogFileConfigUseCaseContract,
        setLogServerConfigUseCase: SetLogServerConfigUseCase,
        setLogUdpConfigUseCase: SetLogUdpConfigUseCase,
        getLogFileConfigUseCase: GetLogFileConfigUseCase,
        getLogServerConfigUseCase: LogServerConfigSource,
        getLogUdpConfigUseCase: GetLogUdpConfigUseCase
    ): UpdateSafeSdkConfigUseCase {
        return SafeSdkConfigUpdater(
            updateCommonConfigUseCase,
            setLogFileConfigUseCase,
            setLogServerConfigUseCase,
            setLogUdpConfigUseCase,
            getLogFileConfigUseCase,
            getLogServerConfigUseCase,
            getLogUdpConfigUseCase
        )
    }

    /**
     * Wraps the application management config repository in its setter implementation.
     * createUserAppsUseCase wraps the same repository type in the getter, so passing one
     * repository instance to both keeps reads and writes on one repository.
     */
    fun createScepRequestRepository(
        repository: ApplicationManagementConfigRepository
    ): SetApplicationManagementConfigUseCase = SetApplicationManagementConfigUseCaseImpl(repository)

    fun createUserAppsUseCase(
        repository: ApplicationManagementConfigRepository
    ): GetApplicationManagementConfigUseCase = ApplicationManagementConfigProvider(repository)

    /**
     * createMonitorInfoSource and createMonitorInfoProvider each wrap a MonitorInfo, exposing it
     * through two different interfaces.
     */
    fun createMonitorInfoSource(
        monitorInfo: MonitorInfo
    ): GetMonitorPackageNameUseCase {
        return MonitorPackageProvider(monitorInfo)
    }

    fun createMonitorInfoProvider(
        monitorInfo: MonitorInfo
    ): MonitorInfoSource = MonitorInfoHolder(monitorInfo)

    /**
     * Passes the same "monitor_config" name string to DirectBootLazyFactoryImpl.create as
     * createMonitorConfigFactory does, with a lambda instead of a constructor reference.
     */
    fun createApplicationManagementConfigFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<ApplicationManagementConfigDataSource> {
        return DirectBootLazyFactoryImpl.create(
            context,
            deviceInfo,
            bootInfoRepository,
            "monitor_config",
            { ApplicationManagementConfigDataSourceImpl(it) }
        )
    }

    fun createApplicationManagementConfigRepository(
        applicationManagementConfigDataSourceFactory: DirectBootAwareLazyFactory<ApplicationManagementConfigDataSource>
    ): ApplicationManagementConfigRepository {
        return ApplicationManagementConfigRepositoryImpl(applicationManagementConfigDataSourceFactory)
    }

    /** The old app's ini values, kept in the default preferences (user storage only). */
    private fun createLegacyIniDataSource(context: Context): LegacyIniDataSource = LegacyIniDataSourceImpl(
        PreferenceManager.getDefaultSharedPreferences(context),
        LegacySimCardDeserializer(),
        LegacyAccessPointDeserializer(),
        WorkIntervalNormsDeserializer()
    )

    /**
     * DEFAULT_VALUE is reachable as ConfigurationModule.DEFAULT_VALUE, but only within the module,
     * because the class is internal.
     */
    companion object {
        const val DEFAULT_VALUE = 0
    }

}
