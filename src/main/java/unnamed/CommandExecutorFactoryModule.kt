/*
 * Builds the command-execution and socket-connection objects through factory methods meant for
 * dependency wiring. The socket server connection factory is built from configuration,
 * certificate, boot and screen-lock sources. The command executor factory and the cache cleaner
 * both take that connection factory, so it has to be provided before them. Both direct-boot-aware
 * factories are DirectBootLazyFactoryImpl instances that receive one creator for device-protected
 * storage and one default creator.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.commands.CommandCacheCleaner
import ru.nortezo.mcc.commands.CommandExecutor
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser

class CommandExecutorFactoryModule {

    fun provideCommandExecutorFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
        socketServerConnectionFactory: DirectBootAwareLazyFactory<SocketServerConnection>,
    ): DirectBootAwareLazyFactory<CommandExecutor> {
        // The device-protected creator is an ActionDispatcher and the default one a
        // TaskDispatcher. Both wrap the same connection factory, and each receives its own numeric
        // argument, 15 and 24.
        return DirectBootLazyFactoryImpl(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            deviceProtectedCreator = ActionDispatcher(socketServerConnectionFactory, 15),
            defaultCreator = TaskDispatcher(socketServerConnectionFactory, 24),
        )
    }

    fun provideCommandCacheCleaner(
        socketServerConnectionFactory: DirectBootAwareLazyFactory<SocketServerConnection>
    ): CommandCacheCleaner {
        // get() runs immediately, so the connection is obtained when the cleaner is built, not
        // when the cleaner is first used.
        val connection = socketServerConnectionFactory.get()
        return CommandCacheCleaner(connection)
    }

    fun provideSocketFactory(certificateParser: CertificateParser): SocketFactory {
        return SslSocketFactoryImpl(certificateParser)
    }

    fun provideSocketServerConnectionFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
        getSocketServerConfigUseCase: SocketServerConfigSource,
        getSsFallbackConnectionUseCase: SocketFallbackConnectionSource,
        monitorConfigRepository: MonitorConfigRepository,
        socketFactory: SocketFactory,
        checkIsScreenLockActiveUseCase: ScreenLockChecker,
        getTrustedCaCertificatesUseCase: GetTrustedCaCertificatesUseCase,
        getMtlsCertificateUseCase: MtlsCertificateProvider,
    ): DirectBootAwareLazyFactory<SocketServerConnection> {
        // One SocketServiceFactory instance serves as both creators below, so device-protected and
        // default connections are produced by the same code and configuration sources.
        val socketServiceFactory = SocketServiceFactory(
            monitorConfigRepository = monitorConfigRepository,
            getSocketServerConfigUseCase = getSocketServerConfigUseCase,
            getSsFallbackConnectionUseCase = getSsFallbackConnectionUseCase,
            socketFactory = socketFactory,
            checkIsScreenLockActiveUseCase = checkIsScreenLockActiveUseCase,
            getTrustedCaCertificatesUseCase = getTrustedCaCertificatesUseCase,
            getMtlsCertificateUseCase = getMtlsCertificateUseCase,
            bootInfoRepository = bootInfoRepository,
        )

        return DirectBootLazyFactoryImpl(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            deviceProtectedCreator = socketServiceFactory,
            defaultCreator = socketServiceFactory,
        )
    }
}
