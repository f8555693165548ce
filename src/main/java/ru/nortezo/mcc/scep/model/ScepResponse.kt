/*
 * Three outcomes of a SCEP exchange: an issued PKCS#12 certificate, a pending request, or an error
 * message.
 */
package ru.nortezo.mcc.scep.model

import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate

sealed class ScepResponse {
    data class Success(val certificate: Pkcs12Certificate) : ScepResponse()
    object Pending : ScepResponse()
    data class Error(val message: String) : ScepResponse()
}
