package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig

interface FixScepConfigSubjectIfNecessaryUseCase {
    fun execute(scepServerConfig: ScepServerConfig): ScepServerConfig
}
