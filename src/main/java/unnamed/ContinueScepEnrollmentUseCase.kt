package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.model.certificate.Certificate

interface ContinueScepEnrollmentUseCase {
    suspend fun execute(config: ScepServerConfig, parameters: ScepRequestParameters): Certificate
}
