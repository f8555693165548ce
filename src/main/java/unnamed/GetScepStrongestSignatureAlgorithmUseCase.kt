package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig

interface GetScepStrongestSignatureAlgorithmUseCase {
    fun execute(scepServerConfig: ScepServerConfig): String
}
