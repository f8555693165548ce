package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepResponse
import ru.nortezo.mcc.scep.model.ScepServerConfig

interface PollScepCommand {
    fun execute(scepServerConfig: ScepServerConfig, scepRequestParameters: ScepRequestParameters): ScepResponse
}
