package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepResponse
import ru.nortezo.mcc.scep.model.ScepServerConfig

interface PollScepServerUseCase {
    fun execute(scepServerConfig: ScepServerConfig, requestParameters: ScepRequestParameters): ScepResponse
}
