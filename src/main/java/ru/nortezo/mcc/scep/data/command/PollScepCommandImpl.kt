/*
 * Polls a SCEP server for the outcome of an enrolment left pending. A jscep client is mapped from
 * the server config. Poll is given the identity certificate, the requester's private key, the
 * config's subjectName as an X500Principal, and a transaction mapped from the request parameters.
 * The reply goes through the same response mapper as enrolment.
 */
package ru.nortezo.mcc.scep.data.command

import ru.nortezo.mcc.scep.data.mapper.JscepEnrollmentResponseToScepResponseMapper
import ru.nortezo.mcc.scep.data.mapper.ScepParametersToJscepTransactionMapper
import ru.nortezo.mcc.scep.data.mapper.ScepServerConfigToJscepClientMapper
import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepResponse
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.data.mapper.SubjectNameToX500PrincipalMapper
import unnamed.Logger
import unnamed.PollScepCommand

class PollScepCommandImpl(
    private val scepServerConfigToJscepClientMapper: ScepServerConfigToJscepClientMapper,
    private val subjectNameToX500PrincipalSubjectNameMapper: SubjectNameToX500PrincipalMapper,
    private val scepParametersToJscepTransactionMapper: ScepParametersToJscepTransactionMapper,
    private val scepResponseMapper: JscepEnrollmentResponseToScepResponseMapper
) : PollScepCommand {

    companion object {
        private const val TAG = "PollScepCommandImpl"
    }

    override fun execute(
        scepServerConfig: ScepServerConfig,
        scepRequestParameters: ScepRequestParameters
    ): ScepResponse {
        Logger.debug(TAG, "[execute]")

        return scepServerConfigToJscepClientMapper
            .map(scepServerConfig)
            .poll(
                scepRequestParameters.identityCertificate,
                scepRequestParameters.requesterKeyPair.private,
                subjectNameToX500PrincipalSubjectNameMapper.map(scepServerConfig.subjectName),
                scepParametersToJscepTransactionMapper.map(scepRequestParameters)
            )
            .let {
                scepResponseMapper.map(it, scepServerConfig, scepRequestParameters)
            }
    }
}
