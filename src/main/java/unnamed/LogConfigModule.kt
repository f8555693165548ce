/*
 * Builds the log configuration objects: a direct-boot-aware lazy factory for the "monitor_config"
 * data source, a LogConfigAccessor repository over that factory, and the getters and setters for
 * file, HTTP export, server and UDP log settings. Every provider except the factory method takes
 * the LogConfigAccessor. So the factory must be created first, then the repository, and then the
 * rest.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.configuration.data.datasource.LogConfigDataSource
import ru.nortezo.mcc.configuration.data.datasource.LogConfigDataSourceImpl
import ru.nortezo.mcc.configuration.data.repository.LogConfigRepositoryImpl
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.configuration.domain.usecase.GetLogHttpExportServerConfigUseCase
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo

class LogConfigModule {
    /**
     * The storage name "monitor_config" and the LogConfigDataSourceImpl constructor reference are
     * passed to DirectBootLazyFactoryImpl.create. The data source is built only when the factory
     * needs it.
     */
    fun createLogConfigDataSourceFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
    ): DirectBootAwareLazyFactory<LogConfigDataSource> = DirectBootLazyFactoryImpl.create(
        context, deviceInfo, bootInfoRepository, "monitor_config", ::LogConfigDataSourceImpl
    )

    fun provideLogConfigFetcher(repository: LogConfigAccessor): GetLogFileConfigUseCase =
        LogFileConfigSourceImpl(repository)

    fun provideLogHttpExportServerConfigUseCase(repository: LogConfigAccessor): GetLogHttpExportServerConfigUseCase {
        return LogHttpExportServerConfigUseCaseImpl(repository)
    }

    fun provideLogConfigReader(repository: LogConfigAccessor): LogServerConfigSource =
        LogServerConfigProvider(repository)

    fun provideLogConfigUpdater(repository: LogConfigAccessor): GetLogUdpConfigUseCase =
        LogUdpConfigProvider(repository)

    /**
     * The single repository is shared by all the providers below, so they read and write the same
     * stored settings.
     */
    fun provideLogConfigRepository(
        dataSourceFactory: DirectBootAwareLazyFactory<LogConfigDataSource>,
    ): LogConfigAccessor = LogConfigRepositoryImpl(dataSourceFactory)

    /**
     * This is the only provider that also needs MonitorSettingsRepository.
     */
    fun provideLogConfigSettingsUseCase(
        repository: LogConfigAccessor,
        monitorSettingsRepository: MonitorSettingsRepository
    ): LogFileConfigUseCaseContract = LogFileConfigUseCase(
        repository, monitorSettingsRepository
    )

    fun provideLogConfigStatusSource(repository: LogConfigAccessor): LogExportConfigListener =
        LogServerConfigSetUseCaseImpl(repository)

    fun provideLogConfigPolicy(repository: LogConfigAccessor): SetLogServerConfigUseCase =
        SetLogServerConfigUseCaseImpl(repository)

    fun provideLogConfigSyncTask(repository: LogConfigAccessor): SetLogUdpConfigUseCase =
        LogUdpConfigSetter(repository)
}
