package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepResponse
import ru.nortezo.mcc.scep.model.ScepServerConfig

/** Enrols a certificate at the SCEP server the config names. */
interface EnrollScepCommand {

    fun execute(scepServerConfig: ScepServerConfig, scepRequestParameters: ScepRequestParameters): ScepResponse
}
