/*
 * Contract for fetching user agreement text by server URL and agent.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.useragreement.datasource

internal interface RemoteUserAgreementDataSource {

    suspend fun requestUserAgreement(
        serverUrl: String,
        agent: String
    ): String
}
