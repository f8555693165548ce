package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.model.certificate.Certificate

/** Enrols (or continues a pending enrolment) at a SCEP server and returns the issued certificate. */
interface RetrieveCertificateOverScepUseCase {
    suspend fun execute(scepServerConfig: ScepServerConfig): Certificate
}
