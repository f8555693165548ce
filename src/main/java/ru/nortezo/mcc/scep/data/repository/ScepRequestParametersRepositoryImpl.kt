/*
 * Repository that saves, deletes and looks up SCEP request parameters keyed by request identifier,
 * logging each call at debug level and delegating to a data source. Save turns any data-source
 * failure into an already-exists exception carrying the original error as cause, while delete and
 * lookup pass results and exceptions through unchanged.
 */
package ru.nortezo.mcc.scep.data.repository

import ru.nortezo.mcc.scep.data.datasource.ScepRequestParametersDataSource
import ru.nortezo.mcc.scep.domain.exception.ScepRequestParametersAlreadyExistException
import ru.nortezo.mcc.scep.model.ScepRequest
import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepRequestParameters
import unnamed.LogDispatcher
import unnamed.ScepRequestParametersRepository

class ScepRequestParametersRepositoryImpl(

    private val ds: ScepRequestParametersDataSource

) : ScepRequestParametersRepository {

    override suspend fun save(scepRequest: ScepRequest) {
        LogDispatcher.debug(TAG, "[save] identifier=${scepRequest.scepRequestIdentifier}")
        // The lazy wrapper is read at once, so this exception object is built on every save,
        // before the add runs, even when it succeeds.
        val superException: Throwable = lazy {
            ScepRequestParametersAlreadyExistException(scepRequest.scepRequestIdentifier)
        }.value
        // Any failure while adding is reported as "already exist", keeping the original error as cause
        runCatching { ds.add(scepRequest) }.onFailure { throw superException.initCause(it) }
    }

    override suspend fun delete(identifier: ScepRequestIdentifier) {
        LogDispatcher.debug(TAG, "[delete] identifier=$identifier")
        ds.delete(identifier)
    }

    override suspend fun getRequestParameters(identifier: ScepRequestIdentifier): ScepRequestParameters? {
        LogDispatcher.debug(TAG, "[get] identifier=$identifier")
        return ds.get(identifier)
    }

    companion object {

        private const val TAG = "ScepRequestParametersRepositoryImpl"

    }

}
