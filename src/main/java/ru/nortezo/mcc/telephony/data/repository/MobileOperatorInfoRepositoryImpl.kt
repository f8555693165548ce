/*
 * Passes the operator MCC/MNC straight through from its data source, adding no caching or error
 * handling; null comes back unchanged.
 */
package ru.nortezo.mcc.telephony.data.repository

import ru.nortezo.mcc.telephony.data.datasource.MobileOperatorInfoDataSource

import unnamed.MobileOperatorInfoRepository

internal class MobileOperatorInfoRepositoryImpl(
    private val mobileOperatorInfoDataSource: MobileOperatorInfoDataSource
) : MobileOperatorInfoRepository {

    override val mobileOperatorMccMnc: String?
        get() = mobileOperatorInfoDataSource.mobileOperatorMccMnc

}
