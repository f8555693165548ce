/*
 * Adds the device's original SIM to the stored corporate SIMs, tracking progress through a
 * processing status kept in the same SIM store. A run continues only when that status is ALLOWED
 * or NOT_COMPLETED. It marks the status NOT_COMPLETED before doing any work. It sets COMPLETED
 * only after the corporate list is saved and a first-SIM event is sent. A run cut short midway
 * therefore leaves NOT_COMPLETED and is retried by the next call, while a COMPLETED status makes
 * later calls return at once.
 */
package unnamed

import ru.nortezo.mcc.events.domain.model.EventFirstSimAsCorporateRegistered
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.telephony.domain.factory.SimCardFactory
import ru.nortezo.mcc.telephony.domain.model.OriginalSimProcessingStatus
import ru.nortezo.mcc.telephony.domain.model.SimCard

class OriginalSimCorporateUseCase(
    private val simSettingsRepository: SimCardStore,
    private val simCardFactory: SimCardFactory,
    private val sendUniversalEventUseCase: SendUniversalEventUseCase
) : MaybeMakeOriginalSimCorporateUseCase {

    /**
     * Synchronized so two concurrent calls on one instance can't both pass the status check and
     * add the SIM twice.
     */
    @Synchronized
    override fun execute() {
        val originalSimProcessingStatus = simSettingsRepository.getOriginalSimProcessingStatus()
        Logger2.instance.log(TAG, "[execute] originalSimProcessingStatus=$originalSimProcessingStatus")

        if (originalSimProcessingStatus != OriginalSimProcessingStatus.ALLOWED
            && originalSimProcessingStatus != OriginalSimProcessingStatus.NOT_COMPLETED
        ) {
            return
        }

        simSettingsRepository.setOriginalSimProcessingStatus(OriginalSimProcessingStatus.NOT_COMPLETED)

        val originalSim: SimCard? = simSettingsRepository.getOriginalSim()
        Logger2.instance.log(TAG, "[execute] originalSim=$originalSim")
        // With no original SIM stored, the status stays NOT_COMPLETED, so a later call tries
        // again.
        originalSim ?: return

        val originalSimAsCorporate = simCardFactory.createSimCard(
            imsi = originalSim.imsi,
            iccid = originalSim.iccid
        )

        // Adding through a set skips the new card when an equal SimCard is already stored, which
        // matters when a retry repeats this step.
        val corporateSims = simSettingsRepository.getCorporateSims().toMutableSet()
        corporateSims.add(originalSimAsCorporate)
        simSettingsRepository.setCorporateSims(corporateSims.toList())

        // A null iccid or imsi is sent as an empty string.
        val firstSimRegistered = EventFirstSimAsCorporateRegistered(
            iccid = originalSimAsCorporate.iccid.orEmpty(),
            imsi = originalSimAsCorporate.imsi.orEmpty()
        )
        sendUniversalEventUseCase.execute(firstSimRegistered)

        simSettingsRepository.setOriginalSimProcessingStatus(OriginalSimProcessingStatus.COMPLETED)
    }

    companion object {
        private const val TAG = "MaybeMakeOriginalSimCorporateUseCaseImpl"
    }
}
