/*
 * Implements UserAgreementRequester by passing the server URL and agent string straight to the
 * remote data source and returning its agreement text unchanged.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.useragreement

import ru.nortezo.mcc.lifecycle.enrollment.data.useragreement.datasource.RemoteUserAgreementDataSource
import unnamed.UserAgreementRequester

internal class EnrollmentUserAgreementRepositoryImpl(
    private val remoteUserAgreementDataSource: RemoteUserAgreementDataSource
) : UserAgreementRequester {

    override suspend fun requestUserAgreement(
        serverUrl: String,
        agent: String
    ): String {
        return remoteUserAgreementDataSource.requestUserAgreement(serverUrl, agent)
    }
}
