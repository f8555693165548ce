package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepServerConfig

interface CreateScepRequestIdentifierUseCase {
    fun execute(scepServerConfig: ScepServerConfig): ScepRequestIdentifier
}
