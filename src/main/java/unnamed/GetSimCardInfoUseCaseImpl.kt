package unnamed

import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.telephony.domain.model.SimCardStatus
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository

internal class GetSimCardInfoUseCaseImpl(
    private val simCardInfoRepository: SimCardInfoRepository
) : GetSimCardInfoUseCase {

    /**
     * A stored SIM wins. Otherwise a READY status gives the default card and any other status
     * gives SimCard(null, null).
     */
    override fun execute(): SimCard = simCardInfoRepository.sim
        ?: if (simCardInfoRepository.simStatus == SimCardStatus.READY) {
            SimCard.getDefault()
        } else {
            SimCard(null, null)
        }
}
