/*
 * Detects SIM card changes by comparing the current card with the last stored one, and records the
 * first card seen as the original. On a change it stores the new card, starts a quiet inventory
 * sync, clears inventory data, and posts a SimState event describing the transition.
 */
package unnamed

import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository

class SimChangeCheckerImpl(
    private val simCardInfoRepository: SimCardInfoRepository,
    private val simSettingsRepository: SimCardStore,
    private val eventBus: EventBus,
    private val maybeMakeOriginalSimCorporateUseCase: MaybeMakeOriginalSimCorporateUseCase,
) : SimChangeChecker {

    /**
     * Synchronized so that concurrent checks cannot both read the same stale lastSim and report a
     * single change twice.
     */
    @Synchronized
    override fun checkSimChanged() {
        val newSim = simCardInfoRepository.sim
        val oldSim = simSettingsRepository.lastSim
        val originalSim = simSettingsRepository.originalSim

        Logger2.consoleLogger.debug(TAG, "Check SIM: new $newSim, old $oldSim, original $originalSim")

        if (originalSim == null && newSim != null) {
            // В самом начале сохраняем текущую SIM как оригинальную
            simSettingsRepository.originalSim = newSim

            // Срабатывает только в случае, если оригинальная сим не записана
            maybeMakeOriginalSimCorporateUseCase.execute()
        }

        // Uses SimCard equality, so when both values are null or equal nothing further happens.
        if (oldSim != newSim) {
            onSimChanged(oldSim, newSim)
        }
    }

    private fun onSimChanged(oldSim: SimCard?, newSim: SimCard?) {
        Logger2.consoleLogger.debug(TAG, "SIM changed: $oldSim -> $newSim")

        // lastSim is stored before the sync and the events, so a repeated check made afterwards
        // sees no change.
        simSettingsRepository.lastSim = newSim

        (AppComponentHolder.instance.inventoryComponentB as InventoryComponentImpl).syncUseCase().syncAll(false)
            .subscribeQuietly(
                SimChangedSuccessHandler,
                SimChangedErrorHandler
            )

        (AppComponentHolder.instance.inventoryComponentB as InventoryComponentImpl).clearUseCase().clear()

        // Example: null to card posts SimInserted, card to null posts SimRemoved, and card A to
        // card B posts SimReplaced; both null never reaches here.
        when {
            oldSim == null && newSim != null -> eventBus.post(SimState.SimInserted(newSim))
            oldSim != null && newSim == null -> eventBus.post(SimState.SimRemoved(oldSim))
            oldSim != null && newSim != null -> eventBus.post(SimState.SimReplaced())
        }
    }

    companion object {

        private const val TAG = "CheckSimChangedUseCaseImpl"

    }

}
