/*
 * Forwards SMS sending to the data source, suspending until it returns and propagating any
 * exception it throws.
 */
package ru.nortezo.mcc.telephony.data.repository

import ru.nortezo.mcc.telephony.data.datasource.SmsSendDataSource
import ru.nortezo.mcc.telephony.domain.model.Sms

import unnamed.SmsSendRepository

internal class SmsSendRepositoryImpl(
    private val smsSendDataSource: SmsSendDataSource
) : SmsSendRepository {

    override suspend fun send(address: String, sms: Sms) {
        smsSendDataSource.send(address, sms)
    }

}
