package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepRequestParameters

interface SaveOrReplaceScepRequestParametersUseCase {
    suspend fun execute(requestIdentifier: ScepRequestIdentifier, parameters: ScepRequestParameters)
}
