package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestIdentifier

interface DeleteScepRequestUseCase {
    suspend fun execute(identifier: ScepRequestIdentifier)
}
