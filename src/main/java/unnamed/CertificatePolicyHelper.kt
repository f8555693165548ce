package unnamed

import com.samsung.android.knox.keystore.CertificateProvisioning

/**
 * The Knox certificate policy set before a certificate goes into the keystore: the packages that may use the
 * installed certificates without asking the user (null: none).
 */
object CertificatePolicyHelper {
    fun applyPolicy(certificateProvisioning: CertificateProvisioning, packageNames: List<String>?) {
        certificateProvisioning.allowPackages(packageNames).requireOrThrow(FailedToInstallCertificateFactory)
    }
}
