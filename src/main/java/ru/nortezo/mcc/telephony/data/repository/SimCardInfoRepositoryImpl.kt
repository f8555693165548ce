package ru.nortezo.mcc.telephony.data.repository

import ru.nortezo.mcc.telephony.data.datasource.SimCardInfoDataSource
import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.telephony.domain.model.SimCardStatus
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository

internal class SimCardInfoRepositoryImpl(
    private val simCardInfoDataSource: SimCardInfoDataSource
) : SimCardInfoRepository {

    /**
     * Any failure reading the SIM gives null instead of throwing.
     */
    override fun getSim(): SimCard? = runCatching {
        simCardInfoDataSource.sim
    }.getOrNull()

    /**
     * Any failure gives UNKNOWN, so this never throws.
     */
    override fun getSimStatus(): SimCardStatus = runCatching {
        simCardInfoDataSource.simStatus
    }.getOrDefault(SimCardStatus.UNKNOWN)

    /**
     * Unlike the two getters above, this and getSimPhoneNumber let exceptions propagate.
     */
    fun getSimMccMnc(): String? = simCardInfoDataSource.simMccMnc

    override fun getSimPhoneNumber(): String? = simCardInfoDataSource.simPhoneNumber

}
