package unnamed

import ru.nortezo.mcc.scep.model.ScepRequest
import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepRequestParameters

/** The stored SCEP requests (ScepDb), one per request identifier. */
interface ScepRequestParametersRepository {
    suspend fun save(scepRequest: ScepRequest)

    suspend fun delete(identifier: ScepRequestIdentifier)

    suspend fun getRequestParameters(identifier: ScepRequestIdentifier): ScepRequestParameters?
}
