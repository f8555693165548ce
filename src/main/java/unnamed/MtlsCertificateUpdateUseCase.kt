package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig

/** Requests a new mTLS certificate over SCEP and stores it (MtlsCertificateUpdater). */
interface MtlsCertificateUpdateUseCase {
    suspend fun execute(serverConfig: ScepServerConfig)
}
