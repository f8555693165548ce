package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig

interface CheckScepSubjectNameValidUseCase {
    fun execute(config: ScepServerConfig): Boolean
}
