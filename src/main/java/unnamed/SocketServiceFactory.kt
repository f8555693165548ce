package unnamed

import android.content.Context
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository

/**
 * Holds the dependencies so that a connection can be built later, once a context is supplied.
 */
internal class SocketServiceFactory(
    private val monitorConfigRepository: MonitorConfigRepository,
    private val getSocketServerConfigUseCase: SocketServerConfigSource,
    private val getSsFallbackConnectionUseCase: GetSsFallbackConnectionUseCase,
    private val socketFactory: SocketFactory,
    private val checkIsScreenLockActiveUseCase: ScreenLockChecker,
    private val getTrustedCaCertificatesUseCase: GetTrustedCaCertificatesUseCase,
    private val getMtlsCertificateUseCase: MtlsCertificateProvider,
    private val bootInfoRepository: BootInfoRepository,
) : DirectBootLazyFactoryImpl.Creator {

    /**
     * Each call builds a new SocketServerConnection. The return type is Any to fit Creator, so
     * callers must cast the result.
     */
    override fun create(ctx: Context): Any {
        return SocketServerConnection(
            context = ctx,
            monitorConfigRepository = monitorConfigRepository,
            getSocketServerConfigUseCase = getSocketServerConfigUseCase,
            getSsFallbackConnectionUseCase = getSsFallbackConnectionUseCase,
            socketFactory = socketFactory,
            checkIsScreenLockActiveUseCase = checkIsScreenLockActiveUseCase,
            getTrustedCaCertificatesUseCase = getTrustedCaCertificatesUseCase,
            getMtlsCertificateUseCase = getMtlsCertificateUseCase,
            bootInfoRepository = bootInfoRepository,
        )
    }
}
