package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig

/** Renews the agent's mTLS certificate over SCEP and makes it the one the monitor config names. */
interface MtlsCertificateUpdateUseCase {
    suspend fun execute(serverConfig: ScepServerConfig)
}
