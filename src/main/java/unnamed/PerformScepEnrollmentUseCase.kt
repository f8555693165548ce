package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepResponse
import ru.nortezo.mcc.scep.model.ScepServerConfig

interface PerformScepEnrollmentUseCase {
    fun execute(config: ScepServerConfig, parameters: ScepRequestParameters): ScepResponse
}
