/*
 * Converts certificates between PEM text, X509Certificate objects and password-protected PKCS12
 * containers, and reads private keys and subject fields from them. Most reads go through
 * toX509Certificate2, which parses PEM with a regex and Base64 decoding or opens a PKCS12 store
 * through loadKeyStoreWrapper. Parsed certificates and extracted keys are kept in two in-memory
 * maps, so a repeated request with an equal key skips parsing.
 */
package unnamed

import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x500.style.BCStyle
import org.bouncycastle.asn1.x500.style.IETFUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.security.PrivateKey
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import ru.nortezo.mcc.common.PrivateKeyDoesNotExist
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate
import ru.nortezo.mcc.security.model.certificate.exception.CertificateDoesNotExist
import ru.nortezo.mcc.util.base64.Base64Utils

class DefaultCertificateParser(
    private val base64Utils: Base64Utils,
) : CertificateParser {

    /**
     * An entry is added only after a successful parse, so input that fails is parsed again, and
     * fails again, on every call.
     */
    private val certificateCache = mutableMapOf<Certificate, X509Certificate>()
    private val privateKeyCache = mutableMapOf<Pkcs12Certificate, PrivateKey>()

    /**
     * Opens the container with its own password and tries each alias in turn, ignoring errors on
     * any alias. The lazy sequence stops at the first key found, and PrivateKeyDoesNotExist is
     * thrown when no alias yields one.
     */
    override fun extractPrivateKey(certificate: Pkcs12Certificate): PrivateKey =
        privateKeyCache.getOrElse(certificate) {
            loadKeyStoreWrapper(certificate).run {
                val password = certificate.password
                // первый алиас, для которого удалось получить ключ
                listAliases().iterator().asSequence()
                    .mapNotNull { alias ->
                        runCatching { getPrivateKey(alias, password) }.getOrNull()
                    }
                    .firstOrNull() ?: throw PrivateKeyDoesNotExist()
            }.apply {
                privateKeyCache[certificate] = this
            }
        }

    /**
     * The Base64 of the DER bytes goes between the BEGIN and END markers, with a newline on each
     * side of it and none after the END marker.
     */
    override fun toPemCertificate(certificate: X509Certificate): PemCertificate {
        val sb: StringBuilder = StringBuilder().apply {
            val content = base64Utils.encodeBytes(certificate.encoded, false, false)
            append("-----BEGIN CERTIFICATE-----\n")
            append(content)
            append("\n-----END CERTIFICATE-----")
        }
        return PemCertificate(sb.toString())
    }

    /**
     * For PEM, group 1 of the regex (the text between the markers) is Base64-decoded and parsed as
     * X.509, and input without a full marker pair throws IllegalArgumentException. For PKCS12, the
     * first alias whose certificate can be read is used, otherwise CertificateDoesNotExist is
     * thrown.
     */
    override fun toX509Certificate2(certificate: Certificate): X509Certificate =
        certificateCache.getOrElse(certificate) {
            when (certificate) {
                is PemCertificate -> CertificateFactory.getInstance("X.509")
                    .generateCertificate(
                        PEM_CERTIFICATE_REGEX.find(certificate.certificate, 0)
                            ?.groups?.get(1)?.value
                            ?.let { base64pem ->
                                ByteArrayInputStream(base64Utils.decodeBytes(base64pem))
                            } ?: throw IllegalArgumentException(
                            "Invalid PEM certificate format (encoded to Base64?)"
                        )
                    ) as X509Certificate

                is Pkcs12Certificate -> loadKeyStoreWrapper(certificate).run {
                    listAliases().iterator().asSequence()
                        .mapNotNull { alias ->
                            runCatching { getCertificate(alias) }.getOrNull()
                        }
                        .firstOrNull() ?: throw CertificateDoesNotExist()
                }

                else -> throw IllegalArgumentException("Unknown certificate type: ${certificate::class.java}")
            }.apply {
                certificateCache[certificate] = this
            }
        }

    /**
     * Returns the value of the first CN attribute in the subject as text. A subject without a CN
     * makes the [0] index throw.
     */
    override fun toPemString(certificate: Certificate): String =
        org.bouncycastle.asn1.x509.Certificate.getInstance(toX509Certificate2(certificate).encoded)
            .let { certificateStructure ->
                X500Name.getInstance(certificateStructure.subject)
                    .getRDNs(BCStyle.CN)[0]
                    .first
                    .value
                    .let(IETFUtils::valueToString)
            }

    /**
     * Joins the subject's DC values with dots, so DC=example and DC=com give "example.com".
     * Returns null when there is no DC attribute or the subject name is null.
     */
    override fun toDerString(certificate: Certificate): String? =
        toX509Certificate2(certificate).subjectDN.name?.let {
            org.bouncycastle.asn1.x509.Certificate.getInstance(toX509Certificate2(certificate).encoded)
                .let { certificateStructure ->
                    X500Name.getInstance(certificateStructure.subject)
                        .getRDNs(BCStyle.DC)
                        .toList()
                        .takeIf { dcList -> dcList.isNotEmpty() }
                        ?.joinToString(".") {
                            it.first.value.toString()
                        }
                }
        }

    /**
     * Hashes the DER encoding with Sha1Reference and uppercases the resulting string.
     */
    override fun toPemBody(certificate: Certificate): String =
        toX509Certificate2(certificate).encoded.let { encoded ->
            hashToHex(
                ByteArrayInputStream(encoded),
                { Sha1Reference(it!!) }
            ).uppercase()
        }

    /**
     * Starts from an empty PKCS12 store, because the wrapper gets no container and no password. It
     * then puts the key with a one-certificate chain under a fixed alias.
     */
    override fun toPkcs12Certificate(
        certificate: X509Certificate,
        key: PrivateKey,
        password: String
    ): Pkcs12Certificate =
        loadKeyStoreWrapper(certificate = null).apply {
            keyStore.setKeyEntry(
                "default_pkcs12_container_alias",
                key,
                null,
                arrayOf(certificate)
            )
        }.run {
            // When useSoftwareKey is set, the store is also written to keyStoreFile without a
            // password, replacing what the file held.
            if (useSoftwareKey) {
                if (!keyStoreFile.exists()) {
                    keyStoreFile.createNewFile()
                }
                FileOutputStream(keyStoreFile).use { keyStore.store(it, null) }
            }

            // The returned bytes are protected with the given password, which is kept with them in
            // the result.
            ByteArrayOutputStream().let {
                keyStore.store(it, password.toCharArray())
                it.toByteArray()
            }.run {
                Pkcs12Certificate(this, password)
            }
        }

    /**
     * Each full match, markers included, becomes one PemCertificate in input order. Text with no
     * complete block gives an empty list.
     */
    override fun parsePemCertificates(certificates: String) =
        PEM_CERTIFICATE_REGEX.findAll(certificates).map { it.value }.map {
            PemCertificate(it)
        }.toList()

    private fun loadKeyStoreWrapper(certificate: Pkcs12Certificate?) = KeyStoreWrapperImpl(
        "PKCS12",
        certificate?.container?.let(::ByteArrayInputStream),
        certificate?.password
    )

    companion object {
        // The body may hold only Base64 characters and whitespace, so a block with any other
        // character between the markers is not matched.
        private val PEM_CERTIFICATE_REGEX = Regex(
            "-----BEGIN CERTIFICATE-----([A-Za-z0-9+=\\r\\n\\s\\/]+)-----END CERTIFICATE-----"
        )
    }
}
