/*
 * Fetches the user agreement text from the given server and turns both lookup failures into one
 * not-found error. A log entry is written first. The request then runs inside logger.use, goes
 * through RetrofitRetrySupport.retryWithTimeout, and has its body required and unwrapped to the
 * agreement text.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.useragreement.datasource

import ru.nortezo.mcc.lifecycle.enrollment.data.getRetrofit
import ru.nortezo.mcc.lifecycle.enrollment.data.useragreement.api.EnrollmentUserAgreementApi
import ru.nortezo.mcc.lifecycle.enrollment.model.UserAgreementNotExistException
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.mdm.domain.model.exception.IdentifierException
import ru.nortezo.mcc.mdm.domain.model.exception.RequiredDataNotFoundException
import unnamed.RetrofitRetrySupport

internal class RemoteUserAgreementDataSourceImpl(
    private val logger: Logger
) : RemoteUserAgreementDataSource {

    override suspend fun requestUserAgreement(
        serverUrl: String,
        agent: String,
    ): String {
        logger.writeEntry("logs/enrollment", "server_requests", false)
        return logger.use {
            try {
                // getRetrofit runs inside the block, so each attempt builds its own client and API
                // proxy, with logger::writeLine as its line sink.
                val response = RetrofitRetrySupport.retryWithTimeout {
                    getRetrofit(serverUrl, logger::writeLine)
                        .create(EnrollmentUserAgreementApi::class.java)
                        .getUserAgreement(agent)
                }
                // requireBody is resolved in RetrofitRetrySupport's scope, hence the with block;
                // unwrap yields the String returned to the caller.
                with(RetrofitRetrySupport) { response.requireBody() }.unwrap()
            } catch (e: IdentifierException) {
                throw UserAgreementNotExistException()
            } catch (e: RequiredDataNotFoundException) {
                throw UserAgreementNotExistException()
            }
        }
    }
}
