package unnamed

import ru.nortezo.mcc.telephony.domain.model.SimCard

/** The active SIM card, a default one when it is ready but unreadable (GetSimCardInfoUseCaseImpl). */
interface GetSimCardInfoUseCase {
    fun execute(): SimCard
}
