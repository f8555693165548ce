package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepServerConfig

interface GenerateScepRequestParametersUseCase {
    fun execute(scepServerConfig: ScepServerConfig): ScepRequestParameters
}
