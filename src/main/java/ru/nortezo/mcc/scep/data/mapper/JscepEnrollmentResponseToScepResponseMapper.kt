/*
 * Declares the contract for turning a jscep EnrollmentResponse into the app's ScepResponse, using
 * the server config and request parameters that produced it; implementations may throw the I/O,
 * key store, algorithm, cert store and certificate exceptions listed on map.
 */
package ru.nortezo.mcc.scep.data.mapper

import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertStoreException
import java.security.cert.CertificateException

import org.jscep.client.EnrollmentResponse

import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepResponse
import ru.nortezo.mcc.scep.model.ScepServerConfig

interface JscepEnrollmentResponseToScepResponseMapper { @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertStoreException::class, CertificateException::class) fun map(enrollmentResponse: EnrollmentResponse, scepServerConfig: ScepServerConfig, scepRequestParameters: ScepRequestParameters): ScepResponse }
