/*
 * Acts as a DirectBootLazyFactoryImpl Creator for socket connections. It holds every dependency a
 * SocketServerConnection needs and combines them with the Context supplied to create. It keeps no
 * other state, so every connection it makes shares the same repository, config source, socket
 * factory, certificate and boot-info instances.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository

/**
 * The eight injected dependencies are handed on untouched; the Context is the only input that
 * differs from one create call to the next.
 */
internal class SocketServiceFactory(
    private val monitorConfigRepository: MonitorConfigRepository,
    private val getSocketServerConfigUseCase: SocketServerConfigSource,
    private val getSsFallbackConnectionUseCase: SocketFallbackConnectionSource,
    private val socketFactory: SocketFactory,
    private val checkIsScreenLockActiveUseCase: ScreenLockChecker,
    private val getTrustedCaCertificatesUseCase: GetTrustedCaCertificatesUseCase,
    private val getMtlsCertificateUseCase: MtlsCertificateProvider,
    private val bootInfoRepository: BootInfoRepository,
) : DirectBootLazyFactoryImpl.Creator<SocketServerConnection> {

    /**
     * Each call builds a new SocketServerConnection on the given context.
     */
    override fun create(ctx: Context): SocketServerConnection {
        // SocketServerConnection is Java: its arguments go in its constructor's order.
        return SocketServerConnection(
            ctx,
            monitorConfigRepository,
            getSocketServerConfigUseCase,
            getSsFallbackConnectionUseCase,
            socketFactory,
            checkIsScreenLockActiveUseCase,
            getTrustedCaCertificatesUseCase,
            getMtlsCertificateUseCase,
            bootInfoRepository,
        )
    }
}
