/*
 * Contract for building a jscep transport factory that trusts a given CA bundle.
 */
package ru.nortezo.mcc.scep.data.mapper.transport

import org.jscep.transport.TransportFactory
import ru.nortezo.mcc.security.model.certificate.PemCertificate

interface JscepTlsTransportFactoryProvider {
    fun get(caBundle: List<PemCertificate>): TransportFactory
}
