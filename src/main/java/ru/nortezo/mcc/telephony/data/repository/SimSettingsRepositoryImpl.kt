/*
 * Persists SIM bookkeeping in one key-value data source: the corporate and recognized SIM lists,
 * the last and original SIM, and the processing status of the original SIM. Each call resolves the
 * data source again through the factory's before-unlock accessor. Only changing the corporate list
 * posts a configuration event; the other setters write silently.
 */
package ru.nortezo.mcc.telephony.data.repository

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.telephony.data.datasource.SimSettingsDataSource
import ru.nortezo.mcc.telephony.domain.model.OriginalSimProcessingStatus
import ru.nortezo.mcc.telephony.domain.model.SimCard

import unnamed.ConfigChangedBusEvent
import unnamed.SimCardStore

internal class SimSettingsRepositoryImpl(
    private val dsFactory: DirectBootAwareLazyFactory<SimSettingsDataSource>,
    private val eventBus: EventBus
) : SimCardStore {

    /**
     * Both lists are stored as typed lists under separate keys, so writing one never touches the
     * other.
     */
    override fun getCorporateSims(): List<SimCard> =
        ds.getList(CORPORATE_SIMS_KEY, SimCard::class.java)

    override fun setCorporateSims(sims: List<SimCard>) {
        // Stored before the event, so its listeners (the SIM lock's check) read the new list.
        ds.putList(CORPORATE_SIMS_KEY, sims)
        eventBus.post(ConfigChangedBusEvent.Sim)
    }

    override fun getRecognizedSims(): List<SimCard> =
        ds.getList(RECOGNIZED_SIMS_KEY, SimCard::class.java)

    override fun setRecognizedSims(sims: List<SimCard>) {
        ds.putList(RECOGNIZED_SIMS_KEY, sims)
    }

    override fun getLastSim(): SimCard? =
        ds.get(LAST_SIM_KEY, SimCard()).orNull()

    /**
     * Null is written as an empty SimCard(), the same value used as the read default, so a cleared
     * slot and a never-written slot look alike to orNull.
     */
    override fun setLastSim(sim: SimCard?) {
        ds.put(LAST_SIM_KEY, sim ?: SimCard())
    }

    override fun getOriginalSim(): SimCard? =
        ds.get(ORIGINAL_SIM_KEY, SimCard()).orNull()

    override fun setOriginalSim(sim: SimCard?) {
        ds.put(ORIGINAL_SIM_KEY, sim ?: SimCard())
    }

    override fun getOriginalSimProcessingStatus(): OriginalSimProcessingStatus =
        ds.get(ORIGINAL_SIM_PROCESSING_STATUS, OriginalSimProcessingStatus.DEFAULT)

    override fun setOriginalSimProcessingStatus(status: OriginalSimProcessingStatus) =
        ds.put(ORIGINAL_SIM_PROCESSING_STATUS, status)

    /**
     * Requires getBeforeUnlock to return a source; the !! throws a NullPointerException when it
     * returns null.
     */
    private val ds: SimSettingsDataSource
        get() = dsFactory.getBeforeUnlock()!!

    companion object {
        private const val CORPORATE_SIMS_KEY = "CorporateSims"
        private const val RECOGNIZED_SIMS_KEY = "RecognizedSims"
        private const val LAST_SIM_KEY = "LastSim"
        private const val ORIGINAL_SIM_KEY = "OriginalSim"
        private const val ORIGINAL_SIM_PROCESSING_STATUS = "OriginalSimProcessingStatus"
    }

}
