/*
 * Exposes SIM data from one data source. The sim and simStatus reads swallow any exception,
 * yielding null and UNKNOWN respectively, while the MCC/MNC and phone-number reads let exceptions
 * propagate to the caller.
 */
package ru.nortezo.mcc.telephony.data.repository

import ru.nortezo.mcc.telephony.data.datasource.SimCardInfoDataSource
import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.telephony.domain.model.SimCardStatus
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository

internal class SimCardInfoRepositoryImpl(
    private val simCardInfoDataSource: SimCardInfoDataSource
) : SimCardInfoRepository {

    override val sim: SimCard? get() = runCatching {
        simCardInfoDataSource.sim
    }.getOrNull()

    override val simStatus: SimCardStatus get() = runCatching {
        simCardInfoDataSource.simStatus
    }.getOrDefault(SimCardStatus.UNKNOWN)

    fun getSimMccMnc(): String? = simCardInfoDataSource.simMccMnc

    override val simPhoneNumber: String? get() = simCardInfoDataSource.simPhoneNumber

}
