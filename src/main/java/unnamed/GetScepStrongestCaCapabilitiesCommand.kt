package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig

/** Asks the SCEP CA for its capabilities: the strongest signature algorithm it offers. */
interface GetScepStrongestCaCapabilitiesCommand {

    fun execute(scepServerConfig: ScepServerConfig): String
}
