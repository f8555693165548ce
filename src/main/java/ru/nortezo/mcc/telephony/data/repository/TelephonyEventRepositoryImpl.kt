/*
 * Exposes phone-number registration for a SIM card by handing each call straight to the event data
 * source.
 */
package ru.nortezo.mcc.telephony.data.repository

import ru.nortezo.mcc.telephony.data.datasource.TelephonyEventDataSource
import ru.nortezo.mcc.telephony.domain.model.SimCard
import unnamed.TelephonyEventRepository

internal class TelephonyEventRepositoryImpl (
    private val telephonyEventDataSource: TelephonyEventDataSource
) : TelephonyEventRepository {
    /**
     * Returns whatever the data source returns for the same SIM and number, with no checks of its
     * own.
     */
    override fun registerPhoneNumber(sim: SimCard, phoneNumber: String) =
        telephonyEventDataSource.registerPhoneNumber(sim, phoneNumber)
}
