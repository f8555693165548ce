/*
 * Abstract base that restates each data source operation as abstract, so all behaviour is left to
 * a subclass; ScepDb exposes its storage through a property of this type.
 */
package ru.nortezo.mcc.scep.data.datasource

import ru.nortezo.mcc.scep.model.ScepRequest
import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepRequestParameters

abstract class ScepRequestParametersDataSourceImpl : ScepRequestParametersDataSource {

    abstract override suspend fun add(scepRequest: ScepRequest)

    abstract override suspend fun get(scepRequestIdentifier: ScepRequestIdentifier): ScepRequestParameters?

    abstract override suspend fun delete(scepRequestIdentifier: ScepRequestIdentifier)
}
