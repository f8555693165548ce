/*
 * Installs and removes client certificates through the Knox CertificateProvisioning API. The
 * public install either parses a PEM certificate to an X.509 encoding or passes a PKCS#12
 * container and its password, then hands off to one private routine. That routine maps the storage
 * kind to a keystore, checks the password, installs, and converts a false result into
 * FailedToInstallCertificateException. Uninstall finds the alias by scanning the provisioning
 * keystores, then deletes it from the first keystore where it appears.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.keystore.CertificateProvisioning
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate
import ru.nortezo.mcc.security.model.certificate.exception.CertificateDoesNotExist
import ru.nortezo.mcc.security.model.certificate.exception.CertificateInstallationNotSupportedException
import ru.nortezo.mcc.security.model.certificate.exception.FailedToInstallCertificateException

class KnoxCertificateInstallerImpl(
    private val context: Context,
    private val certificateParser: CertificateParser,
) : CommonCertificateInstaller {
    override fun uninstall(
        alias: String,
        certificate: Certificate?
    ) {
        logConcatenated(
            "[uninstallCert] alias=",
            alias,
            LogDispatcher.Companion.instance,
            "KnoxCertificateInstallerImpl"
        )
        val certificateProvisioning = EnterpriseDeviceManager
            .getInstance((context))
            .certificateProvisioning
        // The Wi-Fi keystore is searched, then the apps' one that install puts APPS certificates
        // in. An alias found in neither throws CertificateDoesNotExist before any delete is tried.
        val (certInfo, keystore) = listOf(CertificateProvisioning.KEYSTORE_FOR_WIFI, CertificateProvisioning.KEYSTORE_FOR_VPN_AND_APPS)
            .firstNotNullOfOrNull { keystore ->
                certificateProvisioning.getCertificatesFromKeystore(keystore).firstOrNull { it.alias == alias }?.let { it to keystore }
            }
            ?: throw CertificateDoesNotExist(alias)
        // A false result from the delete call becomes a FailedToInstallCertificateException that
        // names the alias.
        requireOrThrow(
            condition = certificateProvisioning.deleteCertificateFromKeystore(
                certInfo,
                keystore
            ),
            exceptionProducer = {
                FailedToInstallCertificateException(
                    "Failed to uninstall $alias certificate"
                )
            }
        )
    }
    override fun install(
        alias: String,
        certificate: Certificate,
        certificateStorage: CertificateStorage
    ) {
        logConcatenated(
            "[installCert] alias=",
            alias,
            LogDispatcher.Companion.instance,
            "KnoxCertificateInstallerImpl"
        )
        // PEM input is re-encoded from its parsed X.509 form and installed as "CERT" with no
        // password. PKCS#12 input keeps its raw container bytes and its own password.
        when (certificate) {
            is PemCertificate -> {
                val cert = certificateParser.toX509Certificate2(certificate)
                install(
                    alias = alias,
                    certificateBytes = cert.encoded,
                    password = null,
                    keystoreType = "CERT",
                    certificateStorage = certificateStorage
                )
            }
            is Pkcs12Certificate -> {
                install(
                    alias = alias,
                    certificateBytes = certificate.container,
                    password = certificate.password,
                    keystoreType = "PKCS12",
                    certificateStorage = certificateStorage
                )
            }
        }
    }
    /**
     * All install paths converge here, so the keystore mapping, the password check and the result
     * check apply the same way to both formats.
     */
    private fun install(
        alias: String,
        certificateBytes: ByteArray,
        password: String?,
        keystoreType: String,
        certificateStorage: CertificateStorage
    ) {
        // WIFI maps to the Knox Wi-Fi keystore constant and APPS maps to 4. Any other storage is
        // rejected before the device manager is touched.
        val type: Int = when (certificateStorage) {
            CertificateStorage.WIFI -> CertificateProvisioning.KEYSTORE_FOR_WIFI
            CertificateStorage.APPS -> 4
            else -> throw CertificateInstallationNotSupportedException(
                "client",
                certificateStorage
            )
        }
        val certificateProvisioning = EnterpriseDeviceManager
            .getInstance(context)
            .certificateProvisioning
        // The exception is built up front and only thrown if the password check fails, with the
        // check's error attached as its cause.
        val exception = FailedToInstallCertificateException()
        // A failing password check aborts the call before installCertificateToKeystore runs, so
        // nothing is written.
        runCatching { CertificatePasswordChecker.checkPassword(certificateProvisioning, password) }
            .exceptionOrNull()
            ?.let { throw exception.initCause(it) }
        val installCertificate = certificateProvisioning.installCertificateToKeystore(
            keystoreType,
            certificateBytes,
            alias,
            password,
            type
        )
        // A false result from the install call becomes an exception, while a true result returns
        // normally.
        requireOrThrow(
            condition = installCertificate,
            exceptionProducer = {
                FailedToInstallCertificateException(
                    "Failed to install $alias certificate into wifi keystore"
                )
            }
        )
    }
}
