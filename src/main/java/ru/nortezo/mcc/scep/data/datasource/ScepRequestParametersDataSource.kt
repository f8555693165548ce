/*
 * Declares suspend operations to store a SCEP request's parameters, read them back by identifier
 * (null when absent) and delete them.
 */
package ru.nortezo.mcc.scep.data.datasource

import ru.nortezo.mcc.scep.model.ScepRequest
import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepRequestParameters

interface ScepRequestParametersDataSource {

    suspend fun add(scepRequest: ScepRequest)

    suspend fun get(scepRequestIdentifier: ScepRequestIdentifier): ScepRequestParameters?

    suspend fun delete(scepRequestIdentifier: ScepRequestIdentifier)
}
