/*
 * Builds the monitor's server configuration objects: one repository for the MDM server config, one
 * for the socket server config, and the providers, streams and use cases that wrap them. Both
 * repositories get their data sources from DirectBootLazyFactoryImpl.create with the same main
 * file name "monitor_config". The socket repository needs its data source factory from
 * createSocketServerConfigFactory, passed in by the caller, while the MDM repository builds its
 * factory inline. The other methods each take an already built repository and wrap it in a single
 * object, so objects built from one repository instance all read and write the same repository.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.configuration.data.datasource.SocketServerConfigDataSource
import ru.nortezo.mcc.configuration.data.datasource.SocketServerConfigDataSourceImpl
import ru.nortezo.mcc.configuration.data.datasource.MdmServerConfigDataSourceImpl
import ru.nortezo.mcc.configuration.data.repository.MdmServerConfigRepositoryImpl
import ru.nortezo.mcc.configuration.data.repository.SocketServerConfigRepositoryImpl
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository

class MonitorConfigModule {
    /**
     * The data source factory comes from the caller; createSocketServerConfigFactory builds a
     * suitable one.
     */
    fun createSocketServerConfigRepository(
        serverConnectionRepository: ServerConnectionRepository,
        socketServerConfigDataSourceFactory: DirectBootAwareLazyFactory<SocketServerConfigDataSource>,
    ): SocketServerConfigRepository {
        return SocketServerConfigRepositoryImpl(
            serverConnectionRepository = serverConnectionRepository,
            dataSourceFactory = socketServerConfigDataSourceFactory
        )
    }

    /**
     * Unlike the socket repository, this builds its own data source factory; the lambda passes the
     * value DirectBootLazyFactoryImpl supplies to MdmServerConfigDataSourceImpl.
     */
    fun createDeviceConfigRepository(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
        serverConnectionRepository: ServerConnectionRepository,
    ): MdmServerConfigRepository {
        return MdmServerConfigRepositoryImpl(
            serverConnectionRepository = serverConnectionRepository,
            dataSourceFactory = DirectBootLazyFactoryImpl.create(
                context = context,
                deviceInfo = deviceInfo,
                bootInfoRepository = bootInfoRepository,
                mainDataSourceFileName = "monitor_config",
                createDataSource = { MdmServerConfigDataSourceImpl(it) },
            )
        )
    }

    /**
     * Returns a FallbackConnectionProvider over the socket config repository, exposed as
     * SocketFallbackConnectionSource.
     */
    fun createSocketConfigDataSource(
        socketServerConfigRepository: SocketServerConfigRepository,
    ): SocketFallbackConnectionSource {
        return FallbackConnectionProvider(socketServerConfigRepository)
    }

    /**
     * Wraps the MDM repository in an MdmServerConfigProvider.
     */
    fun createMdmConfigPolicy(
        repository: MdmServerConfigRepository,
    ): MdmConfigSource {
        return MdmServerConfigProvider(repository)
    }

    fun createSocketConfigPolicy(
        repository: SocketServerConfigRepository,
    ): SocketServerConfigSource {
        return SocketServerConfigProvider(repository)
    }

    /**
     * Wraps the socket repository in a SocketConfigStream.
     */
    fun createSocketStatusUseCase(
        repository: SocketServerConfigRepository,
    ): SocketConfigSource {
        return SocketConfigStream(repository)
    }

    /**
     * Returns a ServerConnectionProvider built on the MDM server config repository.
     */
    fun createRootCheckPolicy(
        mdmServerConfigRepository: MdmServerConfigRepository,
    ): ServerConnectionSource {
        return ServerConnectionProvider(mdmServerConfigRepository)
    }

    fun createSocketServerConfigFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
    ): DirectBootAwareLazyFactory<SocketServerConfigDataSource> {
        return DirectBootLazyFactoryImpl.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            mainDataSourceFileName = "monitor_config",
            createDataSource = { SocketServerConfigDataSourceImpl(it) },
        )
    }

    fun createMdmSyncUseCase(
        repository: MdmServerConfigRepository,
    ): MdmServerConfigStream {
        return MdmServerConfigStreamImpl(repository)
    }

    /**
     * The MDM and socket setter use cases each take only their repository.
     */
    fun createSetMdmServerConfigUseCase(
        mdmServerConfigRepository: MdmServerConfigRepository,
    ): SetMdmServerConfigUseCase {
        return SetMdmServerConfigUseCaseImpl(mdmServerConfigRepository)
    }

    fun createSocketSyncUseCase(
        socketServerConfigRepository: SocketServerConfigRepository,
    ): SetSocketServerConfigUseCase {
        return SetSocketServerConfigUseCaseImpl(socketServerConfigRepository)
    }
}
