package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.model.certificate.Certificate

interface EnrollNewScepRequestUseCase {
    suspend fun execute(requestIdentifier: ScepRequestIdentifier, config: ScepServerConfig): Certificate
}
