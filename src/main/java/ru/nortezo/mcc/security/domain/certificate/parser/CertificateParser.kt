/*
 * Declares conversions between X.509 certificates, PEM text and PKCS#12 containers of the
 * certificate model, and getting the private key back out of a container. Only the contract is
 * given here; implementations choose the encodings.
 */
package ru.nortezo.mcc.security.domain.certificate.parser

import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate

interface CertificateParser {

    /**
     * These are checked exceptions in Java, so Java callers must catch them when building a
     * container.
     */
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    fun toPkcs12Certificate(x509Certificate: X509Certificate, privateKey: PrivateKey, password: String): Pkcs12Certificate

    fun toPemCertificate(x509Certificate: X509Certificate): PemCertificate

    fun toX509Certificate2(certificate: Certificate): X509Certificate

    fun toPemBody(certificate: Certificate): String

    fun toPemString(certificate: Certificate): String

    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    fun parsePemCertificates(certificate: String): List<PemCertificate>?

    fun toDerString(certificate: Certificate): String?

    fun extractPrivateKey(pkcs12Certificate: Pkcs12Certificate): PrivateKey
}
