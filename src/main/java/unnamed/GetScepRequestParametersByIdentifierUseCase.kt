package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepRequestParameters

/** The parameters of a stored (pending) SCEP request; null when none is stored. */
interface GetScepRequestParametersByIdentifierUseCase {
    suspend fun execute(identifier: ScepRequestIdentifier): ScepRequestParameters?
}
