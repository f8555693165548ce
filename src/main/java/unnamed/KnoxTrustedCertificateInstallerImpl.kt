/*
 * Installs and removes trusted certificates, trying the Knox certificate provisioning keystore
 * first and falling back to a lazily created owner installer. Each public method parses the
 * certificate to X509, attempts the provisioning path and records its error; if that fails,
 * recoverCatching runs the owner path. If the fallback also fails, the provisioning error is
 * rethrown, not the owner error. If the fallback succeeds, the provisioning error is only logged.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.keystore.CertificateInfo
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.security.model.certificate.exception.CertificateInstallationNotSupportedException
import java.security.cert.X509Certificate

class KnoxTrustedCertificateInstallerImpl(
    private val context: Context,
    private val certificateParser: CertificateParser,
) : ExtendedSecureMarker {
    /**
     * Built on the first fallback only, so no owner installer exists while provisioning keeps
     * succeeding.
     */
    private val ownerInstallerLazy: Lazy<OwnerTrustedCertificateInstaller> = lazy {
        OwnerTrustedCertificateInstallerImpl(context, certificateParser)
    }

    override fun uninstall(
        alias: String,
        certificate: Certificate?,
    ) {
        Logger.debug(TAG, "[uninstall] certificate=${certificate}")

        // certificate is declared nullable but force-unwrapped here, so a null argument throws
        // NullPointerException before any keystore work.
        val x509Certificate = certificateParser.toX509Certificate2(certificate!!)
        var provisioningError: Throwable? = null

        fun uninstallViaCertificateProvisioning() {
            Logger.debug(TAG, "[uninstallViaCertificateProvisioning] performing uninstallation via certificateProvisioning")

            val certificateProvisioning = EnterpriseDeviceManager
                .getInstance(context)
                .certificateProvisioning

            val isDeleted = certificateProvisioning
                .deleteCertificateFromKeystore(
                    CertificateInfo(
                        x509Certificate,
                    ),
                    1,
                )

            // requireOrThrow with UninstallCertificateErrorProvider decides the outcome; the owner
            // fallback runs only if this function throws.
            isDeleted.requireOrThrow(
                UninstallCertificateErrorProvider
            )
        }

        fun uninstallViaOwner() {
            Logger.debug(TAG, "[uninstallViaOwner] performing uninstallation via ownerTrustedCertificateInstaller")
            ownerInstallerLazy.value.uninstall(alias, certificate)
        }

        // The first onFailure stores the provisioning error. recoverCatching runs the owner path
        // only when provisioning failed. The last onFailure fires only if that owner attempt also
        // failed.
        runCatching {
            uninstallViaCertificateProvisioning()
        }.onFailure {
            Logger.error(TAG, "[uninstall] uninstallViaCertificateProvisioning failed", it)
            provisioningError = it
        }.recoverCatching {
            uninstallViaOwner()
        }.onFailure {
            // Ignore owner error, the provisioning error is thrown
            provisioningError?.let { error -> throw error }
        }
    }

    override fun install(
        alias: String,
        certificate: Certificate,
        certificateStorage: CertificateStorage,
    ) {
        Logger.verbose(TAG, "[install] name=${alias}, certificate=${certificate}")

        // only trusted certificates are supported by this installer
        if (certificateStorage != CertificateStorage.TRUSTED) {
            throw CertificateInstallationNotSupportedException("client", certificateStorage)
        }

        // Unlike uninstall, install accepts only a PemCertificate; any other Certificate type
        // throws IllegalArgumentException before either path runs.
        if (certificate !is PemCertificate) throw IllegalArgumentException("Not a PEM certificate")
        val x509Certificate = certificateParser.toX509Certificate2(certificate)
        var provisioningError: Throwable? = null

        fun installViaOwner() {
            Logger.debug(TAG, "[installViaOwner] performing installation via ownerTrustedCertificateInstaller")
            ownerInstallerLazy.value.install(alias, certificate, certificateStorage)
        }

        // Same chain as uninstall: the owner install runs only after the provisioning attempt
        // throws.
        runCatching {
            installViaCertificateProvisioning(alias, x509Certificate)
        }.onFailure {
            Logger.error(TAG, "[install] installViaCertificateProvisioning failed", it)
            provisioningError = it
        }.recoverCatching {
            installViaOwner()
        }.onFailure {
            // the owner error is only logged, the provisioning error is thrown
            Logger.error(TAG, "[installCert] installViaOwner failed", it)
            provisioningError?.let { error -> throw error }
        }
    }

    /**
     * Applies the certificate policy with packageNames null first, then writes the DER encoding of
     * the certificate into the keystore under alias. requireOrThrow with
     * FailedToInstallCertificateFactory decides whether a false result throws.
     */
    fun installViaCertificateProvisioning(alias: String, x509Certificate: X509Certificate) {
        Logger.debug(TAG, "[install] performing installation via certificateProvisioning and certificatePolicy")

        val certificateProvisioning = EnterpriseDeviceManager
            .getInstance(context)
            .certificateProvisioning

        CertificatePolicyHelper.applyPolicy(
            certificateProvisioning,
            packageNames = null,
        )

        val isInstalled = certificateProvisioning
            .installCertificateToKeystore(
                "CERT",
                x509Certificate.encoded,
                alias,
                null,
                1
            )

        isInstalled.requireOrThrow(FailedToInstallCertificateFactory)
    }

    companion object {
        private const val TAG = "KnoxTrustedCertificateInstallerImpl"
    }
}
